// Stand-in: a Kotlin function type (a select clause's registration block), the parameter type of one app.support.DialogShower constructor.
package functions;

public interface Block {
}
