/*
 * Draws a month calendar panel on a launcher screen, framed by nested accent-coloured squares and
 * a notched outline. The constructor derives the geometry once from the given width and height,
 * builds the paints and the shortened weekday labels, and calls refresh to set the month name.
 * Every onDraw rebuilds the grid from the clock: it finds the weekday of the 1st, fills dayCells
 * with leading blanks, padded day numbers and trailing blanks, and draws them seven per row
 * through drawDayText, which enlarges today's number. refresh and onDraw share calendar, dayFormat
 * and today, and refresh invalidates only while the attached flag, kept by the window attach and
 * detach callbacks, is set.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;

import data.AppUtils;
import data.Settings;
import text.PaintUtil;
import ui.DelayedInvalidate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CalendarView extends RelativeLayout {
   /**
    * Cell texts in row-major order, Sunday first; rebuilt on every draw and holding at least 35
    * entries once built, blanks included.
    */
   public ArrayList dayCells;
   public String monthName;
   /**
    * Set in onDraw to the 1st and the last day of the current month.
    */
   public Date firstDayDate;
   public Date lastDayDate;
   /**
    * Two spaces, which trim to an empty string and so never match today in drawDayText.
    */
   public String emptyCell;
   /**
    * Reset to width/13 at the start of every draw and then widened by a fifth before the day cells
    * are placed.
    */
   public int startX;
   public int headerY;
   public int columnWidth;
   /**
    * Column of the 1st, 1 to 7; the grid starts with one blank fewer than this value.
    */
   public int firstWeekday;
   public int rowHeight;
   /**
    * Next slot while dayCells is filled; it always equals the list size, so each add at this index
    * appends.
    */
   public int cellIndex;
   public int daysInMonth;
   /** X of the last touch, kept by the touch handler. */
   public float touchX;
   public String sunLabel;
   public String monLabel;
   public String tueLabel;
   public String wedLabel;
   public String thuLabel;
   public String friLabel;
   public String satLabel;
   /**
    * True only between attach and detach; refresh invalidates only while it is set.
    */
   public boolean attached = false;
   public String accentColor;
   public Typeface typeface;
   public final Launcher launcher;
   public final Path framePath;
   public final Paint rectPaint;
   public final RectF rect1;
   public final RectF rect2;
   public final RectF rect3;
   public final RectF rect4;
   public final RectF rect5;
   public final RectF rect6;
   public final RectF rect7;
   /**
    * Most sizes scale from the width; the height is used only for the squares' radius and the
    * outline.
    */
   public final int viewWidth;
   public final int viewHeight;
   /**
    * Base unit of the layout, width/30, e.g. 20 px for a 600 px wide view.
    */
   public int cellSize;
   public int halfCell;
   public int labelWidth;
   public Paint framePaint;
   public TextPaint textPaint;
   public Paint highlightPaint;
   public Date now;
   public Calendar calendar;
   public SimpleDateFormat dayFormat;
   /**
    * Day of month as formatted by "d", e.g. "7" without padding; refresh compares against it and
    * drawDayText highlights the cell that matches it.
    */
   public String today;

   public CalendarView(Launcher launcher, int width, int height, String accentColor, Typeface typeface) {
      super(launcher);
      this.sunLabel = "";
      this.monLabel = "";
      this.tueLabel = "";
      this.wedLabel = "";
      this.thuLabel = "";
      this.friLabel = "";
      this.satLabel = "";
      this.accentColor = accentColor;
      this.typeface = typeface;
      this.launcher = launcher;
      this.framePath = new Path();
      this.setOnTouchListener(new CalendarTouchHandler(this, launcher, 0));
      this.rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.rect1 = new RectF();
      this.rect2 = new RectF();
      this.rect3 = new RectF();
      this.rect4 = new RectF();
      this.rect5 = new RectF();
      this.rect6 = new RectF();
      this.rect7 = new RectF();
      this.viewWidth = width;
      this.viewHeight = height;
      // Geometry, paints and labels are built only when at least one dimension is nonzero; with
      // both zero the paints are not created and the labels keep their empty values.
      if (width != 0 || height != 0) {
         this.cellSize = width / 30;
         // Everything drawn is moved left by 80% of a cell; for width 600, cellSize is 20 and
         // shiftX is 16.
         int shiftX = this.cellSize * 80 / 100;
         int centerX = width / 2;
         int centerY = height / 2;
         int third = width / 3;
         this.halfCell = this.cellSize / 2;
         int cell4 = this.cellSize * 4;
         int cell2 = this.cellSize * 2;
         int half = this.halfCell;
         this.labelWidth = width / 10;
         int radius;
         // The radius comes from the shorter side so the largest square fits; a 600 by 800 view
         // gives 300 - 20 = 280.
         if (width < height) {
            radius = centerX - this.cellSize;
         } else {
            radius = centerY - this.cellSize;
         }

         int cell = this.cellSize;
         this.rectPaint.setStyle(Paint.Style.STROKE);
         this.rectPaint.setStrokeWidth((float)cell / 6.0F);
         // Concentric squares around the centre, shifted slightly to the left
         int inset = radius - cell2;
         // Each square's half-side is two cells smaller than the one before; with centre (300,
         // 300), radius 280 and shiftX 16, rect1 has inset 240 and spans 44 to 524 across and 60
         // to 540 down.
         this.rect1.set(centerX - inset - shiftX, centerY - inset, centerX + inset - shiftX, centerY + inset);
         inset = radius - cell4;
         this.rect2.set(centerX - inset - shiftX, centerY - inset, centerX + inset - shiftX, centerY + inset);
         inset = radius - cell * 6;
         this.rect3.set(centerX - inset - shiftX, centerY - inset, centerX + inset - shiftX, centerY + inset);
         inset = radius - cell * 8;
         this.rect4.set(centerX - inset - shiftX, centerY - inset, centerX + inset - shiftX, centerY + inset);
         inset = radius - cell * 10;
         this.rect5.set(centerX - inset - shiftX, centerY - inset, centerX + inset - shiftX, centerY + inset);
         inset = radius - cell * 12;
         this.rect6.set(centerX - inset - shiftX, centerY - inset, centerX + inset - shiftX, centerY + inset);
         // With radius 280 and cell 20 this inset reaches 0, giving rect7 zero width and height.
         inset = radius - cell * 14;
         this.rect7.set(centerX - inset - shiftX, centerY - inset, centerX + inset - shiftX, centerY + inset);
         this.framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         this.framePaint.setStyle(Paint.Style.STROKE);
         this.framePaint.setStrokeWidth((float)cell / 3.0F);
         // Outer frame with notches at the top and bottom
         this.framePath.reset();
         // leftX and rightX are measured from the right edge, so integer division can set them
         // apart from third and twoThirds; for width 601, third is 200 and twoThirds 400, but
         // leftX is 201 and rightX 401.
         int twoThirds = third * 2;
         int rightX = width - third;
         int leftX = width - twoThirds;
         // The outline starts on the left edge and runs clockwise on screen; each corner is cut by
         // a diagonal spanning three cells, from (cell, cell4) to (cell4, cell).
         this.framePath.moveTo(cell - shiftX, cell4);
         this.framePath.lineTo(cell4 - shiftX, cell);
         this.framePath.lineTo(third - cell - shiftX, cell);
         // Between the two thirds the top edge drops from one cell to two cells below the top,
         // forming the notch.
         this.framePath.lineTo(third - shiftX, cell2);
         this.framePath.lineTo(twoThirds - cell - shiftX, cell2);
         this.framePath.lineTo(twoThirds - shiftX, cell);
         this.framePath.lineTo(width - cell4 - shiftX, cell);
         this.framePath.lineTo(width - cell - shiftX, cell4);
         // Down the right edge, then leftward along the bottom, where the notch between leftX and
         // rightX rises to two cells above the bottom.
         this.framePath.lineTo(width - cell - shiftX, height - cell4);
         this.framePath.lineTo(width - cell4 - shiftX, height - cell);
         this.framePath.lineTo(rightX + cell - shiftX, height - cell);
         this.framePath.lineTo(rightX - shiftX, height - cell2);
         this.framePath.lineTo(leftX + cell - shiftX, height - cell2);
         this.framePath.lineTo(leftX - shiftX, height - cell);
         this.framePath.lineTo(cell4 - shiftX, height - cell);
         this.framePath.lineTo(cell - shiftX, height - cell4);
         // The outline is closed by a line back to its start point rather than by close().
         this.framePath.lineTo(cell - shiftX, cell4);
         int cell3 = cell * 3;
         // A second, open stroke runs half a cell below the top and follows the notch, dipping to
         // one and a half cells down, from three cells left of the first third to three cells
         // right of the second.
         this.framePath.moveTo(third - cell3 - shiftX, half);
         this.framePath.lineTo(third - cell - shiftX, half);
         this.framePath.lineTo(third - shiftX, cell2 - half);
         this.framePath.lineTo(twoThirds - cell - shiftX, cell2 - half);
         this.framePath.lineTo(twoThirds - shiftX, half);
         this.framePath.lineTo(cell3 + twoThirds - shiftX, half);
         // The matching open stroke along the bottom, drawn right to left half a cell above the
         // bottom edge, from four cells right of rightX to three cells left of leftX.
         this.framePath.moveTo(cell4 + rightX - shiftX, height - half);
         this.framePath.lineTo(rightX + cell - shiftX, height - half);
         this.framePath.lineTo(rightX - shiftX, height - cell3 / 2.0F);
         this.framePath.lineTo(leftX + cell - shiftX, height - cell3 / 2.0F);
         this.framePath.lineTo(leftX - shiftX, height - half);
         this.framePath.lineTo(leftX - cell3 - shiftX, height - half);
         this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
         this.textPaint.setColor(Color.WHITE);
         this.textPaint.setStyle(Paint.Style.FILL);
         // This size is in effect while the weekday labels are ellipsized below; onDraw sets its
         // own sizes before drawing.
         this.textPaint.setTextSize((float)width / 24.0F);
         this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         this.highlightPaint.setStyle(Paint.Style.FILL);
         // Today's number is drawn with this larger size and the accent colour.
         this.highlightPaint.setTextSize((float)width / 13.0F);
         this.now = new Date();
         this.calendar = Calendar.getInstance();
         this.dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
         new SimpleDateFormat("EEE", Locale.ENGLISH);
         // Cached day of month, compared by refresh to detect a change of day.
         this.today = this.dayFormat.format(this.calendar.getTime());
         // Labels come from app resources and are upper-cased with the default locale.
         this.sunLabel = launcher.getResources().getString(R.string.sun).toUpperCase();
         this.monLabel = launcher.getResources().getString(R.string.mon).toUpperCase();
         this.tueLabel = launcher.getResources().getString(R.string.tue).toUpperCase();
         this.wedLabel = launcher.getResources().getString(R.string.wed).toUpperCase();
         this.thuLabel = launcher.getResources().getString(R.string.thu).toUpperCase();
         this.friLabel = launcher.getResources().getString(R.string.fri).toUpperCase();
         this.satLabel = launcher.getResources().getString(R.string.sat).toUpperCase();
         // Each label is cut with an ellipsis to fit labelWidth, measured with the width/24 text
         // size set above.
         this.sunLabel = (String)TextUtils.ellipsize(this.sunLabel, this.textPaint, (float)this.labelWidth, TextUtils.TruncateAt.END);
         this.monLabel = (String)TextUtils.ellipsize(this.monLabel, this.textPaint, (float)this.labelWidth, TextUtils.TruncateAt.END);
         this.tueLabel = (String)TextUtils.ellipsize(this.tueLabel, this.textPaint, (float)this.labelWidth, TextUtils.TruncateAt.END);
         this.wedLabel = (String)TextUtils.ellipsize(this.wedLabel, this.textPaint, (float)this.labelWidth, TextUtils.TruncateAt.END);
         this.thuLabel = (String)TextUtils.ellipsize(this.thuLabel, this.textPaint, (float)this.labelWidth, TextUtils.TruncateAt.END);
         this.friLabel = (String)TextUtils.ellipsize(this.friLabel, this.textPaint, (float)this.labelWidth, TextUtils.TruncateAt.END);
         this.satLabel = (String)TextUtils.ellipsize(this.satLabel, this.textPaint, (float)this.labelWidth, TextUtils.TruncateAt.END);
         // Sets monthName before the first draw; the view is not yet attached, so no invalidate
         // happens here.
         this.refresh();
      }
   }

   /**
    * Draws one grid cell, switching to highlightPaint and a shifted position when the cell holds
    * today's number.
    */
   public final void drawDayText(Canvas canvas, String text, int x, int y, Paint paint) {
      // Trimming lets padded cells like " 7" match today's "7"; blank cells trim to an empty
      // string and fall through to the normal paint.
      if (this.today.equalsIgnoreCase(text.trim())) {
         // The larger highlight text is moved left by half a cell and down by a third of one, e.g.
         // 10 px left and about 6.7 px down when cellSize is 20.
         canvas.drawText(text, (float)(x - this.halfCell), (float)this.cellSize / 3.0F + (float)y, this.highlightPaint);
      } else {
         canvas.drawText(text, (float)x, (float)y, paint);
      }

   }

   /**
    * Resets calendar to the present, which refresh relies on because onDraw leaves it on the last
    * day of the month, and stores the month name for the header.
    */
   public final void updateMonthName() {
      this.now = new Date();
      this.calendar = Calendar.getInstance();
      this.calendar.setTime(this.now);
      Handler handler = AppUtils.handler;
      Date time = Calendar.getInstance().getTime();
      String name;
      // Both branches format the full English month name through AppUtils.formatText; only the
      // "en" setting cuts the result to its first three characters.
      if (Settings.instance.getLanguage().equals("en")) {
         // For example, a nine-character formatted name keeps just its first three characters,
         // while a name shorter than three is kept whole.
         if (AppUtils.formatText((new SimpleDateFormat("MMMM", Locale.ENGLISH)).format(time.getTime())).length() >= 3) {
            name = AppUtils.formatText((new SimpleDateFormat("MMMM", Locale.ENGLISH)).format(time.getTime())).substring(0, 3);
         } else {
            name = AppUtils.formatText((new SimpleDateFormat("MMMM", Locale.ENGLISH)).format(time.getTime()));
         }
      } else {
         name = AppUtils.formatText((new SimpleDateFormat("MMMM", Locale.ENGLISH)).format(time.getTime()));
      }

      this.monthName = name;
   }

   /**
    * Invalidates the view when the date has moved to another day since the last draw.
    */
   public final void refresh() {
      this.updateMonthName();
      String currentDay = this.dayFormat.format(this.calendar.getTime());
      // today is updated only in onDraw, so every refresh after the day changes keeps invalidating
      // until the next draw stores the new day; nothing is invalidated while detached.
      if (this.today != null && !this.today.trim().equals(currentDay.trim()) && this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.attached = true;
      (new Handler()).postDelayed(new DelayedInvalidate(this, 3), 350L);
   }

   @Override
   public final void onDetachedFromWindow() {
      // Cleared before the superclass call so any refresh from now on does not invalidate.
      this.attached = false;
      super.onDetachedFromWindow();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Colours and typefaces are applied on every draw, so a new value in accentColor or typeface
      // shows at the next redraw; the squares take a "#4D" prefix while the highlight and outline
      // take "#".
      PaintUtil.applyColor(new StringBuilder("#4D"), this.accentColor, this.rectPaint);
      PaintUtil.applyColor(new StringBuilder("#"), this.accentColor, this.highlightPaint);
      PaintUtil.applyColor(new StringBuilder("#"), this.accentColor, this.framePaint);
      this.rectPaint.setTypeface(this.typeface);
      this.highlightPaint.setTypeface(this.typeface);
      this.textPaint.setTypeface(this.typeface);
      this.framePaint.setTypeface(this.typeface);
      // Squares and outline are drawn first so the text lands on top of them.
      canvas.drawRect(this.rect1, this.rectPaint);
      canvas.drawRect(this.rect2, this.rectPaint);
      canvas.drawRect(this.rect3, this.rectPaint);
      canvas.drawRect(this.rect4, this.rectPaint);
      canvas.drawRect(this.rect5, this.rectPaint);
      canvas.drawRect(this.rect6, this.rectPaint);
      canvas.drawRect(this.rect7, this.rectPaint);
      canvas.drawPath(this.framePath, this.framePaint);
      // Date state is rebuilt from the clock on each draw so the grid and the highlighted day
      // follow the current date.
      this.now = new Date();
      this.calendar = Calendar.getInstance();
      this.dayCells = new ArrayList<>();
      this.dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
      this.today = this.dayFormat.format(this.calendar.getTime());
      // For width 600: startX 46 and headerY 150; the month name is drawn at y 100 in size 40.
      this.startX = this.viewWidth / 13;
      this.headerY = this.viewWidth / 4;
      this.calendar.setTime(this.now);
      this.textPaint.setTextSize((float)this.viewWidth / 15.0F);
      canvas.drawText(this.monthName, (float)this.startX, (float)this.viewWidth / 6.0F, this.textPaint);
      int labelTextSize = this.viewWidth / 22;
      // For width 600 the columns are 75 px apart and rows 60 px apart, since the row height
      // reuses labelWidth.
      this.columnWidth = this.viewWidth / 8;
      this.rowHeight = this.labelWidth;
      this.textPaint.setTextSize((float)labelTextSize);
      canvas.drawText(this.sunLabel, (float)this.startX, (float)this.headerY, this.textPaint);
      canvas.drawText(this.monLabel, (float)(this.startX + this.columnWidth), (float)this.headerY, this.textPaint);
      canvas.drawText(this.tueLabel, (float)(this.columnWidth * 2 + this.startX), (float)this.headerY, this.textPaint);
      canvas.drawText(this.wedLabel, (float)(this.columnWidth * 3 + this.startX), (float)this.headerY, this.textPaint);
      canvas.drawText(this.thuLabel, (float)(this.columnWidth * 4 + this.startX), (float)this.headerY, this.textPaint);
      canvas.drawText(this.friLabel, (float)(this.columnWidth * 5 + this.startX), (float)this.headerY, this.textPaint);
      canvas.drawText(this.satLabel, (float)(this.columnWidth * 6 + this.startX), (float)this.headerY, this.textPaint);
      // Field 5 is Calendar.DATE, the day of the month; this moves calendar to the 1st of the
      // current month.
      this.calendar.set(5, 1);
      this.firstDayDate = this.calendar.getTime();
      // The English locale keeps the abbreviations matching the case labels whatever the device
      // language is.
      String weekday = (new SimpleDateFormat("EEE", Locale.ENGLISH)).format(this.firstDayDate);
      this.emptyCell = "  ";
      // The default of 3 is kept only when no case matches.
      this.firstWeekday = 3;
      // Column (1 = Sunday) of the first day of the month
      switch(weekday) {
      case "Fri":
         this.firstWeekday = 6;
         break;
      case "Mon":
         this.firstWeekday = 2;
         break;
      case "Sat":
         this.firstWeekday = 7;
         break;
      case "Sun":
         this.firstWeekday = 1;
         break;
      case "Thu":
         this.firstWeekday = 5;
         break;
      case "Tue":
         this.firstWeekday = 3;
         break;
      case "Wed":
         this.firstWeekday = 4;
         break;
      default:
         break;
      }

      // Moves to the month's last day, e.g. the 30th in April, and leaves calendar there until
      // updateMonthName resets it.
      this.calendar.set(5, this.calendar.getActualMaximum(5));
      this.lastDayDate = this.calendar.getTime();
      // "dd" gives the last day as two digits, so parsing yields the month length, e.g. "31"
      // becomes 31.
      this.daysInMonth = Integer.parseInt((new SimpleDateFormat("dd", Locale.ENGLISH)).format(this.lastDayDate));
      this.dayCells.clear();
      this.cellIndex = 0;

      // Blank cells before the first day of the month
      for(int day = 1; day < this.firstWeekday; ++day) {
         // A month starting on Wednesday, firstWeekday 4, gets three blanks at indices 0 to 2.
         this.dayCells.add(this.cellIndex, this.emptyCell);
         ++this.cellIndex;
      }

      for(int day = 1; day <= this.daysInMonth; ++day) {
         // One-digit days get a leading space so they take two characters like the others; day is
         // never below 1 here.
         if (day > 0 && day < 10) {
            this.dayCells.add(this.cellIndex, " " + day);
         } else {
            this.dayCells.add(this.cellIndex, String.valueOf(day));
         }

         ++this.cellIndex;
      }

      // Pad the grid to 35 cells
      for(int index = this.cellIndex; index < 35; ++index) {
         // Skipped once the grid has 35 or more cells; e.g. a 28-day month starting on Sunday gets
         // 7 blanks at indices 28 to 34.
         this.dayCells.add(this.cellIndex, this.emptyCell);
         ++this.cellIndex;
      }

      // Shifts the day columns right by a fifth of the label start, 46 to 55 for width 600; startX
      // is reset at the top of each draw, so this does not add up across frames.
      this.startX = this.startX / 5 + this.startX;
      // Indices 0 to 34 always exist after padding; cell i goes to column i % 7 and row i / 7 + 1,
      // the first row being one rowHeight below the labels, y 210 for width 600.
      this.drawDayText(canvas, (String)this.dayCells.get(0), this.startX, this.headerY + this.rowHeight, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(1), this.startX + this.columnWidth, this.headerY + this.rowHeight, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(2), this.startX + this.columnWidth * 2, this.headerY + this.rowHeight, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(3), this.startX + this.columnWidth * 3, this.headerY + this.rowHeight, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(4), this.startX + this.columnWidth * 4, this.headerY + this.rowHeight, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(5), this.startX + this.columnWidth * 5, this.headerY + this.rowHeight, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(6), this.startX + this.columnWidth * 6, this.headerY + this.rowHeight, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(7), this.startX, this.headerY + this.rowHeight * 2, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(8), this.startX + this.columnWidth, this.headerY + this.rowHeight * 2, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(9), this.startX + this.columnWidth * 2, this.headerY + this.rowHeight * 2, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(10), this.startX + this.columnWidth * 3, this.headerY + this.rowHeight * 2, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(11), this.startX + this.columnWidth * 4, this.headerY + this.rowHeight * 2, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(12), this.startX + this.columnWidth * 5, this.headerY + this.rowHeight * 2, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(13), this.startX + this.columnWidth * 6, this.headerY + this.rowHeight * 2, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(14), this.startX, this.headerY + this.rowHeight * 3, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(15), this.startX + this.columnWidth, this.headerY + this.rowHeight * 3, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(16), this.startX + this.columnWidth * 2, this.headerY + this.rowHeight * 3, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(17), this.startX + this.columnWidth * 3, this.headerY + this.rowHeight * 3, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(18), this.startX + this.columnWidth * 4, this.headerY + this.rowHeight * 3, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(19), this.startX + this.columnWidth * 5, this.headerY + this.rowHeight * 3, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(20), this.startX + this.columnWidth * 6, this.headerY + this.rowHeight * 3, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(21), this.startX, this.headerY + this.rowHeight * 4, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(22), this.startX + this.columnWidth, this.headerY + this.rowHeight * 4, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(23), this.startX + this.columnWidth * 2, this.headerY + this.rowHeight * 4, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(24), this.startX + this.columnWidth * 3, this.headerY + this.rowHeight * 4, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(25), this.startX + this.columnWidth * 4, this.headerY + this.rowHeight * 4, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(26), this.startX + this.columnWidth * 5, this.headerY + this.rowHeight * 4, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(27), this.startX + this.columnWidth * 6, this.headerY + this.rowHeight * 4, this.textPaint);
      // Fifth row of the fixed block, indices 28 to 34, at headerY plus five rows.
      this.drawDayText(canvas, (String)this.dayCells.get(28), this.startX, this.headerY + this.rowHeight * 5, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(29), this.startX + this.columnWidth, this.headerY + this.rowHeight * 5, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(30), this.startX + this.columnWidth * 2, this.headerY + this.rowHeight * 5, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(31), this.startX + this.columnWidth * 3, this.headerY + this.rowHeight * 5, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(32), this.startX + this.columnWidth * 4, this.headerY + this.rowHeight * 5, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(33), this.startX + this.columnWidth * 5, this.headerY + this.rowHeight * 5, this.textPaint);
      this.drawDayText(canvas, (String)this.dayCells.get(34), this.startX + this.columnWidth * 6, this.headerY + this.rowHeight * 5, this.textPaint);
      // A month that starts late in the week runs on into a sixth row.
      for(int index = 35; index < this.dayCells.size(); ++index) {
         // Extra cells exist only when blanks plus days exceed 35; the most is 37, from six blanks
         // and 31 days, placing index 35 in column 0 and 36 in column 1.
         this.drawDayText(canvas, (String)this.dayCells.get(index), this.startX + this.columnWidth * (index % 7), this.headerY + this.rowHeight * 6, this.textPaint);
      }
   }
}
