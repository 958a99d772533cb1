/*
 * Builds a counter row in code: a plus button, a centred number and a minus button, each wrapped
 * in its own LinearLayout inside one horizontal row that becomes this view's only child. The
 * constructor does all the work through createButton, which shows the starting value, applies
 * optional size limits to the number text, lays out the containers and then attaches click and
 * text-change handlers that receive this view. The value, width, height and textHeight fields are
 * public and mutable, but the layout only reads them during construction.
 */
package com.solrivo.android.main.view;

import app.ui.ClickHandler;
import app.ui.TextChangeHandler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AddAndSubView extends LinearLayout {
    public int value = 0;
    public int width = -1;
    public int height = -1;
    public final int minWidth = -1;
    public final int minHeight = -1;
    public final int minTextHeight = -1;
    public int textHeight = -1;
    public final LinearLayout rowLayout = new LinearLayout(getContext());
    public final LinearLayout addContainer = new LinearLayout(getContext());
    public final LinearLayout textContainer = new LinearLayout(getContext());
    public final LinearLayout subContainer = new LinearLayout(getContext());
    public final Button addButton = new Button(getContext());
    public final Button subButton = new Button(getContext());
    public final TextView valueText = new TextView(getContext());


    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The child views are built in field initialisers with getContext(), which works because
        // super(context, attrs) has already stored the context by the time they run.
        createButton();
    }

    private void createButton() {
        addButton.setText("+");
        subButton.setText("-");
        // Both buttons get listeners built with the same arguments, so these tags are the only
        // field set here that tells them apart.
        addButton.setTag("+");
        subButton.setTag("-");
        valueText.setInputType(2);
        valueText.setText(String.valueOf(value));
        // This one params object is passed to the buttons, the text and, after the edits further
        // down, to each container and the row.
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        addButton.setLayoutParams(buttonParams);
        subButton.setLayoutParams(buttonParams);
        valueText.setLayoutParams(buttonParams);

        valueText.setGravity(Gravity.CENTER);
        // Установка минимальной ширины для valueText (отрицательная недопустима)
        if (minWidth >= 0) {
            valueText.setMinimumWidth(minWidth);
        }
        // Установка высоты valueText (не меньше минимальной)
        if (textHeight > 0) {
            // The height is raised to the minimum only when the minimum is larger, e.g. textHeight
            // 30 with minTextHeight 40 gives 40; a minimum below zero leaves the height unchanged.
            textHeight = (minTextHeight >= 0 && minTextHeight > textHeight) ? minTextHeight : textHeight;
            valueText.setHeight(textHeight);
        }
        // Установка высоты в параметрах разметки (не меньше минимальной)
        if (height > 0) {
            // This branch and the width branch below run only for a positive size, and each lifts
            // it to a positive minimum that is larger, e.g. width 50 with minWidth 80 gives 80.
            height = (minHeight > 0 && minHeight > height) ? minHeight : height;
            LayoutParams textParam = (LayoutParams) valueText.getLayoutParams();
            textParam.height = height;
            valueText.setLayoutParams(textParam);
        }
        // Установка ширины в параметрах разметки (не меньше минимальной)
        if (width > 0) {
            width = (minWidth > 0 && minWidth > width) ? minWidth : width;
            LayoutParams textParam = (LayoutParams) valueText.getLayoutParams();
            textParam.width = width;
            valueText.setLayoutParams(textParam);
        }

        buttonParams.gravity = Gravity.CENTER;

        textContainer.setLayoutParams(buttonParams);
        // The text container itself can take focus, including in touch mode.
        textContainer.setFocusable(true);
        textContainer.setFocusableInTouchMode(true);
        buttonParams.width = LayoutParams.WRAP_CONTENT;
        // Weight 1 on the two button containers lets them share the row's spare width equally,
        // with the text container between them.
        buttonParams.weight = 1;
        addContainer.setLayoutParams(buttonParams);
        subContainer.setLayoutParams(buttonParams);
        buttonParams.width = LayoutParams.MATCH_PARENT;
        rowLayout.setLayoutParams(buttonParams);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The explicit indices fix the order from left to right: plus, number, minus.
        rowLayout.addView(addContainer, 0);
        rowLayout.addView(textContainer, 1);
        rowLayout.addView(subContainer, 2);
        addContainer.addView(addButton);
        textContainer.addView(valueText);
        subContainer.addView(subButton);
        addView(rowLayout);
        addButton.setOnClickListener(new ClickHandler(this, 0));
        subButton.setOnClickListener(new ClickHandler(this, 0));
        valueText.addTextChangedListener(new TextChangeHandler(this, 0));
    }


}
