/*
 * Describes one screen entry tagged with a drawer item id: either a type screen (fragmentType 1,
 * holding typeID and a title) or a classification-range screen (fragmentType 2, holding a min–max
 * code range).
 */
package com.ralrerix.foodadditives;

public class FragmentInfo
{
    private int fragmentType = 0;
    private int typeID;
    private int classificationMin;
    private int classificationMax;
    private int drawerId;
    private String title;
    private String subTitle;

    /**
     * For this kind the range fields stay 0 and subTitle stays null.
     */
    public FragmentInfo(int drawerId, String title, int typeID)
    {
        this.fragmentType = 1;
        this.typeID = typeID;
        this.drawerId = drawerId;
        this.title = title;
    }

    public FragmentInfo(int drawerId, String subTitle, int classificationMin, int classificationMax)
    {
        this.fragmentType = 2;
        this.classificationMin = classificationMin;
        this.classificationMax = classificationMax;
        this.drawerId = drawerId;
        // Title is derived from the range, e.g. min 100 and max 199 give "E100 – E199"; the passed
        // text becomes the subtitle.
        this.title = "E" + classificationMin + " – E" + classificationMax;
        this.subTitle = subTitle;
    }

    public int getFragmentType()
    {
        return fragmentType;
    }

    public int getTypeID()
    {
        return typeID;
    }

    public int getClassificationMin()
    {
        return classificationMin;
    }

    public int getClassificationMax()
    {
        return classificationMax;
    }

    public int getDrawerId()
    {
        return drawerId;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubTitle()
    {
        return subTitle;
    }

}
