/*
 * Holds one selectable year: the displayed year and the id that the adapter forwards on tap.
 */
package com.calvaren.app.papers;

public class YearModel {

    int yearid,year;

    public YearModel(int yearid, int year) {
        this.yearid = yearid;
        this.year = year;
    }

    public int getYearid() {
        return yearid;
    }

    public int getYear() {
        return year;
    }
}
