// Stand-in for the date picker of a later Material Components release (not in material 1.0.0):
// only the selector the launcher switches.
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public int calendarSelector;

    public void setSelector(int selector) {
        calendarSelector = selector;
    }
}
