/*
 * A circular color picker view, plus a static factory that wraps it in a dialog. The view draws a
 * ring stroked with a sweep gradient and, inside it, a filled disc in the current color. Dragging
 * on the ring sets that color by interpolating between gradient stops at the touch angle. Pressing
 * inside the disc and releasing there reports the color through colorListener. indicatorPaint
 * holds the chosen color: onTouchEvent and createColorDialog write it, and onDraw reads it.
 */
package com.solrivo.android.main.view;

import app.ui.ColorAdapter;
import app.ui.ColorDialogCallback;
import app.ui.ColorListener;
import app.ui.ItemClickHandler;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppUtils;

public class ColorPickerView extends View {

	/** Preset color values as hex strings. **/
    public static final String[] presetColors = {
    	"#000000FF", "#FF0000", "#FF5349", "#FFB000", "#FFFF00", "#57D200", "#008000", "#00ACFF", "#0000FF", "#800080", "#B5651D", "#803300", "#000000", "#99FFCC", "#FFCC00", 
    	"#808080", "#608CD0","#99CCFF" ,"#FF00FF", "#C80000", "#FFCC99", "#FFA6CC", "#D2C700", "#FFFFFF", "#FF9900", 
    	"#737000", "#C0C0C0", "#4D1A00", "#008080", "#F0FF6D", "#FF9D5B", "#C80000", "#048C62", "#BA067A", "#FF9999", 
    	"#666699", "#33CCCC", "#FFC1CC", "#0066FF", "#808000", "#DA9100", "#00FF00", "#FFB000", "#3C3CB6", "#CC00FF", 
    	"#FFCCFF", "#DDDDB7", "#999999", "#B38B6D", "#08ACA4", "#9966CC", "#6E7F80", "#0070FF", "#21ABCD", "#32CD32", 
    	"#66FF7F", "#E5B73B", "#E2E3E4", "#FF007F", "#ECD540", "#0FC0FC", "#746CCD", "#3CD070", "#A4C639", "#F5EABC", 
    	"#B8620F", "#694848", "#BFB29F", "#E4CEC6", "#F2B135", "#CBC2BB", "#33B5E5", "#DA614E", "#F3A8C7", "#F6D990", 
    	"#D2F4DD", "#BEB490", "#EDEAB2", "#FFDB8C", "#5588AB", "#B29E9D", "#E8E3D6", "#907551", "#FEF0D4", "#BE2625", 
    	"#CEB2AE", "#6B621F", "#FBFAF6", "#9E7653", "#581606", "#C2C3C7", "#543948", "#F3E88E", "#4DBD33", "#629632", 
    	"#397D02", "#FEE5AC", "#838B83", "#CDE472", "#414F12", "#B3432B", "#B3C95A", "#E636FA", "#754C78", "#D66537", 
    	"#D4E697", "#53A869", "#FFCC11", "#D5B77A", "#9932CC", "#FFFF7E", "#55141C", "#8B668B", "#FFFFAA", "#BDA0CB", 
    	"#872657", "#435D36", "#BE2625", "#A2C93A", "#B5509C", "#8B3626", "#A74CAB", "#54632C", "#B2101D", "#ED3300", 
    	"#FEA514", "#085380", "#3B5999", "#D32322", "#5CC15B", "#FCD209", "#F89A1E", "#7EB3CD", "#DD4814", "#E60000", 
    	"#77B401", "#00CCFF", "#EE451A", "#019EEB", "#FFB200", "#7B0099", "#B5A642", "#8C7853", "#3D59AB", "#5B9C64", 
    	"#8B7500", "#94A875", "#C0C0C0", "#FFFAFA", "#F2F6F2", "#E0DFD8", "#40E0D0", "#84BE6A", "#7BBC6A", "#5A6351", 
    	"#34925E", "#33FF33", "#B272A6", "#8B8682", "#596C56", "#B2D0B4", "#B0171F", "#DC143C", "#FFB6C1", "#FFAEB9", 
    	"#EEA2AD", "#CD8C95", "#8B5F65", "#FFC0CB", "#FFB5C5", "#EEA9B8", "#CD919E", "#8B636C", "#DB7093", "#FF82AB", 
    	"#EE799F", "#CD6889", "#8B475D", "#FFF0F5", "#EEE0E5", "#CDC1C5", "#8B8386", "#FF3E96", "#EE3A8C", "#CD3278", 
    	"#8B2252", "#FF69B4", "#FF6EB4", "#EE6AA7", "#CD6090", "#8B3A62", "#872657", "#FF1493", "#EE1289", "#CD1076", 
    	"#8B0A50", "#FF34B3", "#EE30A7", "#CD2990", "#8B1C62", "#C71585", "#D02090", "#DA70D6", "#FF83FA", "#EE7AE9", 
    	"#CD69C9", "#8B4789", "#D8BFD8", "#FFE1FF", "#EED2EE", "#CDB5CD", "#8B7B8B", "#FFBBFF", "#EEAEEE", "#CD96CD", 
    	"#8B668B", "#DDA0DD", "#EE82EE", "#FF00FF", "#EE00EE", "#CD00CD", "#8B008B", "#800080", "#BA55D3", "#E066FF", 
    	"#D15FEE", "#B452CD", "#7A378B", "#9400D3", "#9932CC", "#BF3EFF", "#B23AEE", "#9A32CD", "#68228B", "#4B0082", 
    	"#8A2BE2", "#9B30FF", "#912CEE", "#7D26CD", "#551A8B", "#9370DB", "#AB82FF", "#9F79EE", "#8968CD", "#5D478B", 
    	"#483D8B", "#8470FF", "#7B68EE", "#6A5ACD", "#836FFF", "#7A67EE", "#6959CD", "#473C8B", "#F8F8FF", "#E6E6FA", 
    	"#0000FF", "#0000EE", "#0000CD", "#00008B", "#000080", "#191970", "#3D59AB", "#4169E1", "#4876FF", "#436EEE", 
    	"#3A5FCD", "#27408B", "#6495ED", "#B0C4DE", "#CAE1FF", "#BCD2EE", "#A2B5CD", "#6E7B8B", "#778899", "#708090", 
    	"#C6E2FF", "#B9D3EE", "#9FB6CD", "#6C7B8B", "#1E90FF", "#1C86EE", "#1874CD", "#104E8B", "#F0F8FF", "#4682B4", 
    	"#63B8FF", "#5CACEE", "#4F94CD", "#36648B", "#87CEFA", "#B0E2FF", "#A4D3EE", "#8DB6CD", "#607B8B", "#87CEFF", 
    	"#7EC0EE", "#6CA6CD", "#4A708B", "#87CEEB", "#00BFFF", "#00B2EE", "#009ACD", "#00688B", "#33A1C9", "#ADD8E6", 
    	"#BFEFFF", "#B2DFEE", "#9AC0CD", "#68838B", "#B0E0E6", "#98F5FF", "#8EE5EE", "#7AC5CD", "#53868B", "#00F5FF", 
    	"#00E5EE", "#00C5CD", "#00868B", "#5F9EA0", "#00CED1", "#F0FFFF", "#E0EEEE", "#C1CDCD", "#838B8B", "#E0FFFF", 
    	"#D1EEEE", "#B4CDCD", "#7A8B8B", "#BBFFFF", "#AEEEEE", "#96CDCD", "#668B8B", "#2F4F4F", "#97FFFF", "#8DEEEE", 
    	"#79CDCD", "#528B8B", "#00FFFF", "#00EEEE", "#00CDCD", "#008B8B", "#008080", "#48D1CC", "#20B2AA", "#03A89E", 
    	"#40E0D0", "#808A87", "#00C78C", "#7FFFD4", "#76EEC6", "#66CDAA", "#458B74", "#00FA9A", "#F5FFFA", "#00FF7F", 
    	"#00EE76", "#00CD66", "#008B45", "#3CB371", "#54FF9F", "#4EEE94", "#43CD80", "#2E8B57", "#00C957", "#BDFCC9", 
    	"#3D9140", "#F0FFF0", "#E0EEE0", "#C1CDC1", "#838B83", "#8FBC8F", "#C1FFC1", "#B4EEB4", "#9BCD9B", "#698B69", 
    	"#98FB98", "#9AFF9A", "#90EE90", "#7CCD7C", "#548B54", "#32CD32", "#228B22", "#00FF00", "#00EE00", "#00CD00", 
    	"#008B00", "#008000", "#006400", "#308014", "#7CFC00", "#7FFF00", "#76EE00", "#66CD00", "#458B00", "#ADFF2F", 
    	"#CAFF70", "#BCEE68", "#A2CD5A", "#6E8B3D", "#556B2F", "#6B8E23", "#C0FF3E", "#B3EE3A", "#9ACD32", "#698B22", 
    	"#FFFFF0", "#EEEEE0", "#CDCDC1", "#8B8B83", "#F5F5DC", "#FFFFE0", "#EEEED1", "#CDCDB4", "#8B8B7A", "#FAFAD2", 
    	"#FFFF00", "#EEEE00", "#CDCD00", "#8B8B00", "#808069", "#808000", "#BDB76B", "#FFF68F", "#EEE685", "#CDC673", 
    	"#8B864E", "#F0E68C", "#EEE8AA", "#FFFACD", "#EEE9BF", "#CDC9A5", "#8B8970", "#FFEC8B", "#EEDC82", "#CDBE70", 
    	"#8B814C", "#E3CF57", "#FFD700", "#EEC900", "#CDAD00", "#8B7500", "#FFF8DC", "#EEE8CD", "#CDC8B1", "#8B8878", 
    	"#DAA520", "#FFC125", "#EEB422", "#CD9B1D", "#8B6914", "#B8860B", "#FFB90F", "#EEAD0E", "#CD950C", "#8B6508", 
    	"#FFA500", "#EE9A00", "#CD8500", "#8B5A00", "#FFFAF0", "#FDF5E6", "#F5DEB3", "#FFE7BA", "#EED8AE", "#CDBA96", 
    	"#8B7E66", "#FFE4B5", "#FFEFD5", "#FFEBCD", "#FFDEAD", "#EECFA1", "#CDB38B", "#8B795E", "#FCE6C9", "#D2B48C", 
    	"#9C661F", "#FF9912", "#FAEBD7", "#FFEFDB", "#EEDFCC", "#CDC0B0", "#8B8378", "#DEB887", "#FFD39B", "#EEC591", 
    	"#CDAA7D", "#8B7355", "#FFE4C4", "#EED5B7", "#CDB79E", "#8B7D6B", "#E3A869", "#ED9121", "#FF8C00", "#FF7F00", 
    	"#EE7600", "#CD6600", "#8B4500", "#FF8000", "#FFA54F", "#EE9A49", "#CD853F", "#8B5A2B", "#FAF0E6", "#FFDAB9", 
    	"#EECBAD", "#CDAF95", "#8B7765", "#FFF5EE", "#EEE5DE", "#CDC5BF", "#8B8682", "#F4A460", "#C76114", "#D2691E", 
    	"#FF7F24", "#EE7621", "#CD661D", "#8B4513", "#292421", "#FF7D40", "#FF6103", "#8A360F", "#A0522D", "#FF8247", 
    	"#EE7942", "#CD6839", "#8B4726", "#FFA07A", "#EE9572", "#CD8162", "#8B5742", "#FF7F50", "#FF4500", "#EE4000", 
    	"#CD3700", "#8B2500", "#5E2612", "#E9967A", "#FF8C69", "#EE8262", "#CD7054", "#8B4C39", "#FF7256", "#EE6A50", 
    	"#CD5B45", "#8B3E2F", "#8A3324", "#FF6347", "#EE5C42", "#CD4F39", "#8B3626", "#FA8072", "#FFE4E1", "#EED5D2", 
    	"#CDB7B5", "#8B7D7B", "#FFFAFA", "#EEE9E9", "#CDC9C9", "#8B8989", "#BC8F8F", "#FFC1C1", "#EEB4B4", "#CD9B9B", 
    	"#8B6969", "#F08080", "#CD5C5C", "#FF6A6A", "#EE6363", "#8B3A3A", "#CD5555", "#A52A2A", "#FF4040", "#EE3B3B", 
    	"#CD3333", "#8B2323", "#B22222", "#FF3030", "#EE2C2C", "#CD2626", "#8B1A1A", "#FF0000", "#EE0000", "#CD0000", 
    	"#8B0000", "#800000", "#8E388E", "#7171C6", "#7D9EC0", "#388E8E", "#71C671", "#8E8E38", "#C5C1AA", "#C67171", 
    	"#555555", "#1E1E1E", "#282828", "#515151", "#5B5B5B", "#848484", "#8E8E8E", "#AAAAAA", "#B7B7B7", "#C1C1C1", 
    	"#EAEAEA", "#F4F4F4", "#FFFFFF", "#F5F5F5", "#DCDCDC", "#D3D3D3", "#C0C0C0", "#A9A9A9", "#808080", "#696969", 
    	"#000000", "#FCFCFC", "#FAFAFA", "#F7F7F7", "#F5F5F5", "#F2F2F2", "#F0F0F0", "#EDEDED", "#EBEBEB", "#E8E8E8", 
    	"#E5E5E5", "#E3E3E3", "#E0E0E0", "#DEDEDE", "#DBDBDB", "#D9D9D9", "#D6D6D6", "#D4D4D4", "#D1D1D1", "#CFCFCF", 
    	"#CCCCCC", "#C9C9C9", "#C7C7C7", "#C4C4C4", "#C2C2C2", "#BFBFBF", "#BDBDBD", "#BABABA", "#B8B8B8", "#B5B5B5", 
    	"#B3B3B3", "#B0B0B0", "#ADADAD", "#ABABAB", "#A8A8A8", "#A6A6A6", "#A3A3A3", "#A1A1A1", "#9E9E9E", "#9C9C9C", 
    	"#999999", "#969696", "#949494", "#919191", "#8F8F8F", "#8C8C8C", "#8A8A8A", "#878787", "#858585", "#828282", 
    	"#7F7F7F", "#7D7D7D", "#7A7A7A", "#787878", "#757575", "#737373", "#707070", "#6E6E6E", "#6B6B6B", "#696969", 
    	"#666666", "#636363", "#616161", "#5E5E5E", "#5C5C5C", "#595959", "#575757", "#545454", "#525252", "#4F4F4F", 
    	"#4D4D4D", "#4A4A4A", "#474747", "#454545", "#424242", "#404040", "#3D3D3D", "#3B3B3B", "#383838", "#363636", 
    	"#333333", "#303030", "#2E2E2E", "#2B2B2B", "#292929", "#262626", "#242424", "#212121", "#1F1F1F", "#1C1C1C", 
    	"#1A1A1A", "#171717", "#141414", "#121212", "#0F0F0F", "#0D0D0D", "#0A0A0A", "#080808", "#050505", "#030303"		
    };

	public final Paint ringPaint;
	public final Paint indicatorPaint;
	/**
	 * These sizes are static, so every instance shares them. Each constructor overwrites them with
	 * pixel values converted from dp, and onMeasure, onDraw and onTouchEvent all read them.
	 */
	public static int halfWidth = 50;
	public static int halfHeight = 50;
	public static int ringWidth = 16;
	public int[] gradientColors = null;

	/**
	 * Controls whether the halo around the disc is drawn opaque, while the finger is still over
	 * the disc, or half transparent, once it has moved off.
	 */
	public boolean fullAlpha;
	/**
	 * True from a press that starts inside the disc until that touch ends. While it is true, moves
	 * do not change the color.
	 */
	public boolean selecting = false;
	public ColorDialogCallback colorListener;

	public ColorPickerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		halfWidth = AppUtils.dpToPx(getResources(), 70);
		halfHeight = AppUtils.dpToPx(getResources(), 70);
		ringWidth = AppUtils.dpToPx(getResources(), 24);

		float x = 0;
		float y = 0;

		// The first and last stops are equal, so the ring has no seam where the angle wraps.
		// onTouchEvent can then interpolate across any adjacent pair of stops without
		// special-casing the wrap.
		gradientColors = new int[] {
				0xFFFF0000,
				0xFFFF00FF,
				0xFF0000FF,
				0xFF00FFFF,
				0xFF00FF00,
				0xFFFFFF00,
				0xFFFF0000
		};

		// The gradient is centered at the origin. onDraw translates the canvas to the view center
		// first, so the gradient's center and the ring's center coincide.
		Shader s = new SweepGradient(x, y, gradientColors, null);

		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setShader(s);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(ringWidth);

		indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The style stays at the default fill, so the disc is painted solid in this paint's color.
		// The stroke width of 5 matters only for the halo drawn while selecting.
		indicatorPaint.setStrokeWidth(5);
	}

	/**
	 * Creates and returns a dialog that allows the user to choose a color.
	 * 
	 * @param a_settingsActivity: The Activity that called this method
	 * @param a_interface: callback for when user chooses a color
	 * @param a_initColor: The default color
	 * 
	 * @return: the AlertDialog
	 */
	public static AlertDialog createColorDialog(final ActivitySettings a_settingsActivity, final ColorListener a_interface, int a_initColor) 
	{
		LayoutInflater inflater = LayoutInflater.from(a_settingsActivity);
		AlertDialog dialog = AppUtils.createAlertDialogBuilder(a_settingsActivity).create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.scaleAnimation;
		
		View layout = inflater.inflate(R.layout.color_layout, null);
		ColorPickerView picker = (ColorPickerView) layout.findViewById(R.id.color_picker);
		// Seeds the disc with the starting color; invalidate queues a redraw so the disc shows it.
		picker.indicatorPaint.setColor(a_initColor);
		picker.invalidate();

		// Center taps in onTouchEvent report through this callback, which is built with the dialog
		// and the caller's listener.
		picker.colorListener = new ColorDialogCallback(dialog, a_interface, 0);

		dialog.setView(layout, 0, 0, 0, 0);

		dialog.show();
		// After showing, the window is widened to the full width, and its height follows the
		// content.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		GridView gridview = (GridView) layout.findViewById(R.id.gridview);
		ColorAdapter colorAdapter = new ColorAdapter(a_settingsActivity);
		gridview.setAdapter(colorAdapter);
		// The grid is a second way to pick: item clicks go to a handler built from the same dialog
		// and listener, plus the adapter.
		gridview.setOnItemClickListener(new ItemClickHandler(dialog, a_interface, colorAdapter));

		return dialog;
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		// Insets the radius by half the stroke so the stroke's outer edge touches the view edge.
		// For example, halfWidth 140 and stroke 48 give r = 116, so the stroke spans radii 92 to
		// 140.
		float r = halfWidth - ringPaint.getStrokeWidth() * 0.5f;
		// Both offsets use halfWidth; halfHeight is set to the same dp value in the constructor,
		// so this is the view center.
		canvas.translate(halfWidth, halfWidth);
		canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
		canvas.drawCircle(0, 0, ringWidth, indicatorPaint);
		if (selecting) {
			// setAlpha changes the paint's color, so the color is saved here and written back at
			// the end. This keeps the chosen color's own alpha for later draws and for reporting.
			int color = indicatorPaint.getColor();
			indicatorPaint.setStyle(Paint.Style.STROKE);

			if (fullAlpha) {
				indicatorPaint.setAlpha(0xff);
			} else {
				indicatorPaint.setAlpha(0x80);
			}
			// The halo is a stroked circle just outside the disc, at radius ringWidth + 5.
			canvas.drawCircle(0, 0, ringWidth + indicatorPaint.getStrokeWidth(), indicatorPaint);
			// Restores fill style so the next onDraw paints the disc solid again.
			indicatorPaint.setStyle(Paint.Style.FILL);
			indicatorPaint.setColor(color);
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The size is fixed whatever the measure specs say: a box of 2 * halfWidth by 2 *
		// halfHeight pixels.
		setMeasuredDimension(halfWidth * 2, halfHeight * 2);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		// Converts the touch point to coordinates relative to the view center.
		float x = event.getX() - halfWidth;
		float y = event.getY() - halfHeight;

		// The point is in the disc when its distance from the center is at most ringWidth, the
		// disc's radius. For example, an offset of (3, 4) is at distance 5.
		boolean inCenter = Math.sqrt(x * x + y * y) <= ringWidth;

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		{
			// Whether a gesture selects or picks is decided once, at the press.
			selecting = inCenter;
			if (inCenter)
			{
				fullAlpha = true;
				invalidate();
			}
			// falls through to ACTION_MOVE
		}
		case MotionEvent.ACTION_MOVE:
		{
			if (!selecting)
			{
				// Because y grows downward, positive angles go clockwise from the right-hand side,
				// the direction in which the sweep gradient lays out its stops.
				float angle = (float) Math.atan2(y, x);
				// need to turn angle [-PI ... PI] into unit [0....1]
				float unit = angle / 6.283185F;
				// Angles in (-PI, 0) map to (0.5, 1) after adding 1, so unit runs from 0 at the
				// right-hand side once around to just under 1. For example, straight below the
				// center gives PI/2, which becomes 0.25.
				if (unit < 0)
				{
					unit += 1;
				}

				int color;
				// These guards keep i + 1 inside the array, since float rounding can push unit to
				// 1 for angles just below zero.
				if (unit <= 0)
				{
					color = gradientColors[0];
				}
				else if (unit >= 1)
				{
					color = gradientColors[gradientColors.length - 1];
				}
				else
				{
					// Worked example: 0.25 * 6 = 1.5, so i = 1 and the fraction is 0.5, a color
					// halfway between stops 1 and 2.
					unit = unit * (gradientColors.length - 1);
					int i = (int) unit;
					color = interpolateColor(gradientColors[i], gradientColors[i + 1], unit - i);
				}
				indicatorPaint.setColor(color);
				invalidate();
			}
			else
			{
				// Highlight the center while the touch stays inside it
				if (fullAlpha != inCenter)
				{
					// Redraws only when the finger crosses the disc edge, not on every move.
					fullAlpha = inCenter;
					invalidate();
				}
			}

			break;
		}
		case MotionEvent.ACTION_UP:
		{
			if (selecting)
			{
				// A press that started in the disc reports only if it is also released inside it;
				// releasing outside cancels.
				if (inCenter)
				{
					// Reports the full ARGB value currently held by the paint.
					colorListener.onColorSelected(indicatorPaint.getColor());
				}
				selecting = false;
				// Clearing selecting removes the halo on the next draw.
				invalidate();
			}
			break;
		}
		}

		// Returning true for every action keeps this view receiving the move and up events of the
		// gesture.
		return true;
	}

	/**
	 * Linear blend per channel, rounded. For example, with a channel at 0 in c0 and 255 in c1 and
	 * p = 0.5, round(127.5) gives 128.
	 */
	private static int interpolateColor(int c0, int c1, float p)
	{
		int a = Math.round((Color.alpha(c1) - Color.alpha(c0)) * p) + Color.alpha(c0);
		int r = Math.round((Color.red(c1) - Color.red(c0)) * p) + Color.red(c0);
		int g = Math.round((Color.green(c1) - Color.green(c0)) * p) + Color.green(c0);
		int b = Math.round((Color.blue(c1) - Color.blue(c0)) * p) + Color.blue(c0);

		return Color.argb(a, r, g, b);
	}
}
