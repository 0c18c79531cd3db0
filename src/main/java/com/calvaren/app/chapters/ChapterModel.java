package com.calvaren.app.chapters;

/**
 * One row of a chapter list: its name and the link that it opens.
 */
public class ChapterModel {

    int chaptersid;
    String chaptersname, chapterspdf;

    public ChapterModel(int chaptersid, String chaptersname, String chapterspdf) {
        this.chaptersid = chaptersid;
        this.chaptersname = chaptersname;
        this.chapterspdf = chapterspdf;
    }

    public String getChaptersname() {
        return chaptersname;
    }

    public String getChapterspdf() {
        return chapterspdf;
    }
}
