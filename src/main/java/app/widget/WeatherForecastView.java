/*
 * Draws a five-day forecast panel: three tall boxes for days 1 to 3 along the top and two lower
 * boxes for days 4 and 5 set between them, each filled black, outlined in the theme color and
 * topped by a narrow stem, plus a tinted title strip. All geometry is computed once in the
 * constructor from the given size; when either dimension is 0 nothing is computed and path and
 * paint stay null, so onDraw must not run. loadForecast fills the day and temperature strings from
 * Settings, refresh reloads them and redraws, and the setters redraw only while attached.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import app.colorwheel.ArcPathHelper;
import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;
import data.AppUtils;
import data.Settings;
import theme.WeatherView;
import ui.DelayedInvalidate;

public final class WeatherForecastView extends RelativeLayout implements WeatherView {
    /**
     * Hex string without '#', expected to be six digits so that the "#4D" prefix of the title tint
     * still forms a valid ARGB color.
     */
    public String colorHex;
    public Typeface typeface;
    public final Settings settings;
    public Paint paint;
    public Path path;
    public float width, height;
    public float margin;
    public float gap;
    public float centerX;
    public float midX;
    public float quad;
    public float width15;
    public float height3;
    public float start;
    /**
     * Day names are set by setTitleFromResources or loadForecast, temperatures only by
     * loadForecast; until then they draw as empty text.
     */
    public String day1 ="";
    public String day2 ="";
    public String day3 ="";
    public String day4 ="";
    public String day5 ="";
    public String temp1="";
    public String temp2="";
    public String temp3="";
    public String temp4="";
    public String temp5="";
    public String title="";
    public boolean mAttached = false;
    public float unit;
    public float spaceBetweenColumn;
    public float height4;
    public float width35;

    public WeatherForecastView(Launcher launcher, int width, int height, String colorHex, Typeface typeface, Settings settings) {
        super(launcher);
        this.colorHex = colorHex;
        this.typeface = typeface;
        this.settings = settings;
        // Worked sizes for a 600 x 300 view: unit 10, margin about 1.7, gap about 3.3, midX about
        // 13.3, quad 75, width15 150, width35 about 17.1, spaceBetweenColumn 120, height3 100,
        // height4 75, start 20.
        if(width!=0 && height!=0) {
            this.width = width;
            this.height = height;
            unit = this.width / 60;
            margin = unit / 6;
            gap = unit / 3;
            centerX = this.width / 2;
            midX = this.width / 45;
            quad = this.width / 8;
            width15 = this.width / 4;
            width35 = this.width / 35;
            height3 = this.height / 3;
            height4 = this.height / 4;
            start = this.height / 15;
            spaceBetweenColumn = this.width / 5;
            path = new Path();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // With center alignment and a horizontal offset of 0, every drawTextOnPath call
            // centers its label along the length of its baseline path.
            paint.setTextAlign(Paint.Align.CENTER);
            title = getResources().getString(R.string.weatherforecast);
        }
    }

    @Override
    public void setTitleFromResources() {
        day1 = AppUtils.getDayName(1);
        day2 = AppUtils.getDayName(2);
        day3 = AppUtils.getDayName(3);
        day4 = AppUtils.getDayName(4);
        day5 = AppUtils.getDayName(5);
        title = getResources().getString(R.string.weatherforecast);
        if (mAttached) {
            invalidate();
        }
    }

    @Override
    public void refresh() {
        loadForecast();
        if (mAttached) {
            invalidate();
        }
    }

    @Override
    public void setThemeColor(String colorHex) {
        this.colorHex = colorHex;
        if (mAttached) {
            invalidate();
        }
    }
    @Override
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (mAttached) {
            invalidate();
        }
    }

    public void loadForecast() {
        String temperatureUnit = settings.getTemperatureUnit();
        day1 = AppUtils.getDayName(1);
        day2 = AppUtils.getDayName(2);
        day3 = AppUtils.getDayName(3);
        day4 = AppUtils.getDayName(4);
        day5 = AppUtils.getDayName(5);
        int day1Temp1 = settings.getDay1MinTemp();
        int day1Temp2 = settings.getDay1MaxTemp();
        int day2Temp1 = settings.getDay2MinTemp();
        int day2Temp2 = settings.getDay2MaxTemp();
        int day3Temp1 = settings.getDay3MinTemp();
        int day3Temp2 = settings.getDay3MaxTemp();
        int day4Temp1 = settings.getDay4MinTemp();
        int day4Temp2 = settings.getDay4MaxTemp();
        int day5Temp1 = settings.getDay5MinTemp();
        int day5Temp2 = settings.getDay5MaxTemp();
        // The match ignores case, so "c" also skips conversion, and the unit string is appended as
        // given; with min 12, max 19 and unit "C", temp1 is "12-19°C".
        if ("C".equalsIgnoreCase(temperatureUnit)) {
            temp1 = day1Temp1+"-"+day1Temp2+ "°"+temperatureUnit;
            temp2 = day2Temp1+"-"+day2Temp2+ "°"+temperatureUnit;
            temp3 = day3Temp1+"-"+day3Temp2+ "°"+temperatureUnit;
            temp4 = day4Temp1+"-"+day4Temp2+ "°"+temperatureUnit;
            temp5 = day5Temp1+"-"+day5Temp2+ "°"+temperatureUnit;
        } else {
            // stored values are converted for any unit other than Celsius
            temp1 = AppUtils.toFahrenheit(day1Temp1)+"-"+AppUtils.toFahrenheit(day1Temp2)+ "°"+temperatureUnit;
            temp2 = AppUtils.toFahrenheit(day2Temp1)+"-"+AppUtils.toFahrenheit(day2Temp2)+ "°"+temperatureUnit;
            temp3 = AppUtils.toFahrenheit(day3Temp1)+"-"+AppUtils.toFahrenheit(day3Temp2)+ "°"+temperatureUnit;
            temp4 = AppUtils.toFahrenheit(day4Temp1)+"-"+AppUtils.toFahrenheit(day4Temp2)+ "°"+temperatureUnit;
            temp5 = AppUtils.toFahrenheit(day5Temp1)+"-"+AppUtils.toFahrenheit(day5Temp2)+ "°"+temperatureUnit;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        // A DelayedInvalidate with argument 4 is posted 350 ms after attaching, on a Handler tied
        // to the calling thread's looper.
        new Handler().postDelayed(new DelayedInvalidate(this ,4),350);
    }

    @Override
    public void onDetachedFromWindow() {
        mAttached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //big left box
        path.moveTo(width35+quad+midX,height4);
        // The outline climbs the stem, which is 2·midX wide and centered quad in from the box's
        // left edge, then traces the body down to its ArcPathHelper bottom edge and back to
        // height4. In the example the stem spans x 78.8 to 105.5 from y 20 to 75, and the body x
        // 17.1 to 167.1.
        path.lineTo(width35+quad+midX,start);
        path.lineTo(width35+quad-midX,start);
        path.lineTo(width35+quad-midX,height4);
        path.lineTo(width35,height4);
        ArcPathHelper.lineToOffset(unit, 3, height-height3, path, width35);
        ArcPathHelper.lineToOffset(unit, 3, height-height3, path, width35 + width15);
        path.lineTo(width35 + width15,height4);
        path.lineTo(width35,height4);

        // Stroke width and typeface are set once here and carry over to every later box and the
        // title strip.
        paint.setStrokeWidth(unit/3);
        paint.setColor(Color.BLACK);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        // Each shape is painted twice with the same path: a black fill covering whatever lies
        // behind, then a theme-colored stroke for the outline.
        canvas.drawPath(path, paint);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        // Labels are 9% of the height tall; the day name sits 17% of the height above the baseline
        // path and the temperature 5% above it, 51 and 15 px in the 300-high example.
        paint.setTextSize(9*height/100);
        paint.setColor(Color.WHITE);
        path.reset();
        // The label baseline is rebuilt with the same ArcPathHelper arguments as the box's bottom
        // edge, so the text follows that edge.
        ArcPathHelper.moveToOffset(unit, 3, height-height3, path, width35);
        ArcPathHelper.lineToOffset(unit, 3, height-height3, path, width35 + width15);
        canvas.drawTextOnPath(day1, path, 0, -17*height/100, paint);
        canvas.drawTextOnPath(temp1, path, 0, -(height *5/100), paint);

        //small left box
        path.reset();
        // The small box hangs from height-height3 to one unit below height-start: in the example
        // its body spans x 121.7 to 273.3 and y 200 to 290, and its stem, x 183.3 to 210, rises to
        // y 20 in the gap between the left and middle tall boxes.
        path.moveTo(margin+spaceBetweenColumn + quad + midX,height-height3);
        path.lineTo(margin+spaceBetweenColumn + quad + midX,start);
        path.lineTo(margin+spaceBetweenColumn + quad - midX,start);
        path.lineTo(margin+spaceBetweenColumn + quad - midX,height-height3);
        path.lineTo(margin+spaceBetweenColumn,height-height3);
        path.lineTo(margin+spaceBetweenColumn,height-start+unit);
        path.lineTo(spaceBetweenColumn+gap + width15,height-start+unit);
        path.lineTo(spaceBetweenColumn+gap + width15,height-height3);
        path.lineTo(spaceBetweenColumn+gap,height-height3);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        path.reset();
        // Small boxes use their straight bottom edge as the label baseline.
        path.moveTo(margin+spaceBetweenColumn,height-start+unit);
        path.lineTo(spaceBetweenColumn+gap + width15,height-start+unit);
        canvas.drawTextOnPath(day4, path, 0, -17*height/100, paint);
        canvas.drawTextOnPath(temp4, path, 0, -(height *5/100), paint);

        //big middle box
        path.reset();
        // The middle box is centered on centerX, spanning quad on each side (x 225 to 375 in the
        // example), with its stem centered too.
        path.moveTo(centerX+midX,height4);
        path.lineTo(centerX+midX,start);
        path.lineTo(centerX-midX,start);
        path.lineTo(centerX-midX,height4);
        path.lineTo(centerX-quad,height4);
        ArcPathHelper.lineToOffset(unit, 3, height-height3, path, centerX-quad);
        ArcPathHelper.lineToOffset(unit, 3, height-height3, path, centerX+quad);
        path.lineTo(centerX+quad,height4);
        path.lineTo(centerX-quad,height4);

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        path.reset();
        ArcPathHelper.moveToOffset(unit, 3, height-height3, path, centerX - quad);
        ArcPathHelper.lineToOffset(unit, 3, height-height3, path, centerX + quad);
        canvas.drawTextOnPath(day2, path, 0, -17*height/100, paint);
        canvas.drawTextOnPath(temp2, path, 0, -(height *5/100), paint);

        //small right box
        path.reset();
        // The right-hand boxes mirror the left ones by subtracting the same offsets from width;
        // this body spans x 328.3 to 478.3 in the example.
        path.moveTo(width-(spaceBetweenColumn+margin + quad + midX),height-height3);
        path.lineTo(width-(spaceBetweenColumn+margin + quad + midX),start);
        path.lineTo(width-(spaceBetweenColumn+margin + quad - midX),start);
        path.lineTo(width-(spaceBetweenColumn+margin + quad - midX),height-height3);
        path.lineTo(width-(spaceBetweenColumn+margin + width15),height-height3);
        path.lineTo(width-(spaceBetweenColumn+margin + width15),height-start+unit);
        path.lineTo(width-(spaceBetweenColumn+margin),height-start+unit);
        path.lineTo(width-(spaceBetweenColumn+margin),height-height3);
        path.lineTo(width-(spaceBetweenColumn+margin + width15),height-height3);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        path.reset();
        path.moveTo(width-(spaceBetweenColumn+margin + width15),height-start+unit);
        path.lineTo(width-(spaceBetweenColumn+margin),height-start+unit);
        canvas.drawTextOnPath(day5, path, 0, -17*height/100, paint);
        canvas.drawTextOnPath(temp5, path, 0, -(height *5/100), paint);

        //big right box
        path.reset();
        // Mirrored big box: in the example the stem is centered at x about 507.9 and the body
        // spans x 432.9 to 582.9.
        path.moveTo(width-(width35 + quad + midX),height4);
        path.lineTo(width-(width35 + quad + midX),start);
        path.lineTo(width-(width35 + quad - midX),start);
        path.lineTo(width-(width35 + quad - midX),height4);
        path.lineTo(width-(width35 + width15),height4);
        ArcPathHelper.lineToOffset(unit, 3, height-height3, path, width-(width35 + width15));
        ArcPathHelper.lineToOffset(unit, 3, height-height3, path, width-width35);
        path.lineTo(width-width35,height4);
        path.lineTo(width-(width35 + width15),height4);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        path.reset();
        ArcPathHelper.moveToOffset(unit, 3, height-height3, path, width-(width35 + width15));
        ArcPathHelper.lineToOffset(unit, 3, height-height3, path, width-width35);
        canvas.drawTextOnPath(day3, path, 0, -17*height/100, paint);
        canvas.drawTextOnPath(temp3, path, 0, -(height *5/100), paint);

        //title strip box
        path.reset();
        // The strip is a closed rectangle from height/50 to height/7, inset one unit on each side,
        // y 6 to about 42.9 in the example.
        path.moveTo(unit,height/50);
        path.lineTo(width-unit,height/50);
        path.lineTo(width-unit,height/7);
        path.lineTo(unit,height/7);
        path.close();

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        // Over the black fill, a second fill with alpha 0x4D ahead of the hex, about 30% opacity,
        // tints the strip before the stroke outlines it.
        paint.setColor(Color.parseColor("#4D" + colorHex));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        // Title text is 8% of the height, and its baseline starts at 10.9% of the height, about
        // 32.7 px in the example, with no vertical offset, so it sits inside the strip.
        paint.setTextSize(8*height/100);
        paint.setColor(Color.WHITE);
        path.reset();
        path.moveTo(unit,height*109/1000);
        ArcPathHelper.lineToScaled(height, 109, 1000, path, width-unit);
        canvas.drawTextOnPath(title, path, 0, 0, paint);
    }
}
