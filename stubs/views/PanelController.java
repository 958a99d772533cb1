// Stand-in: the controller of a views.SlidingPanel, target of app.floatingbutton.AnimationCallback mode 3; nothing in the project builds one.
package views;

public class PanelController {
    public SlidingPanel panel;
}
