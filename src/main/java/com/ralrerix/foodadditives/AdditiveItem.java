/*
 * Holds one food additive: its id, E-code, name and synonyms, lists of type, origin and danger
 * entries, and four text sections that only the longer constructor fills. Getters hand back the
 * lists themselves, and the text getters wrap strings in new Spannable objects for TextViews. The
 * origin and danger string builders join titles with ", " and then colour each title with its own
 * entry's colour, while the exists checks search a list by id.
 */
package com.ralrerix.foodadditives;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

public class AdditiveItem {
    private int id;
    private String value;
    private String name;
    private String synonims;
    private String type;
    private String origin;
    private String danger;
    private String originColor;
    private String dangerColor;
    /**
     * Public and shared by reference: the adapter reads dangerList directly, and the getters
     * return these same lists, not copies.
     */
    public ArrayList<TypeItem> typeList;
    public ArrayList<OriginItem> originList;
    public ArrayList<DangerItem> dangerList;
    private String good;
    private String bad;
    private String description;
    private String law;

    public AdditiveItem(int id, String value, String name, String synonims, ArrayList<TypeItem> typeList, ArrayList<OriginItem> originList, ArrayList<DangerItem> dangerList, String good, String bad, String description, String law) {
        this.id = id;
        // The stored code gets an "E" prefix, so value "100" becomes "E100"; the adapter's search
        // matches against this prefixed form.
        this.value = "E"+value;
        this.name = name;
        this.synonims = synonims;

        this.typeList = typeList;
        this.originList = originList;
        this.dangerList = dangerList;

        this.good = good;
        this.bad = bad;
        this.description = description;
        this.law = law;
    }

    /**
     * Leaves good, bad, description and law null, so getGood and the other text getters need items
     * built with the longer constructor.
     */
    public AdditiveItem(int id, String value, String name, String synonims, ArrayList<TypeItem> typeList, ArrayList<OriginItem> originList, ArrayList<DangerItem> dangerList) {
        this.id = id;
        this.value = "E"+value;
        this.name = name;
        this.synonims = synonims;

        this.typeList = typeList;
        this.originList = originList;
        this.dangerList = dangerList;
    }

    public int getId() {
        return id;
    }
    public String getValue() {
        return value;
    }
    public String getName() {
        return name;
    }
    public String getSynonims() {  return synonims; }

    public ArrayList<TypeItem> getTypeList() { return typeList; }
    public ArrayList<OriginItem> getOriginList() { return originList; }
    public ArrayList<DangerItem> getDangerList() { return dangerList; }

    /**
     * Each returns the last entry of its list; an empty list makes get(-1) throw.
     */
    public TypeItem getTypeLast() { return  getTypeList().get(typeList.size()-1); }
    public OriginItem getOriginLast() { return  getOriginList().get(originList.size()-1); }
    public DangerItem getDangerLast() { return  getDangerList().get(dangerList.size()-1); }

    public Spannable getGood() {
        return  new SpannableString(good);
    }
    public Spannable getBad() {
        return  new SpannableString(bad);
    }
    public Spannable getDescription() {
        return  new SpannableString(description);
    }
    public Spannable getLaw() { return  new SpannableString(law); }

    /**
     * Joins type titles with ", " and applies no colouring, unlike the origin and danger versions.
     */
    public Spannable getTypesString() {
        String string="";
        for (int i = 0; i < typeList.size(); i++) {
            if(string!="") {
                string += ", ";
            }
            string += typeList.get(i).getTitle();
        }

        return new SpannableString(string);
    }
    public Spannable getOriginsString() {
        String string="";
        for (int i = 0; i < originList.size(); i++) {
            if(string != "") {
                string += ", ";
            }
            string += originList.get(i).getTitle();
        }

        // Walks the joined text segment by segment, pairing the i-th segment with the i-th
        // origin's colour. Example with titles "A" and "BC": text "A, BC"; the first pass finds ",
        // " at 1, spans 0..1 with origin 0's colour and moves the start to 3; the second pass
        // finds none, spans 3..5 with origin 1's colour and stops. The do-while runs at least
        // once, so originList must be non-empty.
        Spannable sb = new SpannableString(string);
        int posstart = 0;
        int posmid = 0;
        int posend = 0;
        int i = 0;
        do {
            posmid = sb.toString().indexOf(", ", posstart);
            posend = posmid != -1 ? posmid : sb.toString().length();

            sb.setSpan(new ForegroundColorSpan(Color.parseColor(originList.get(i).getColor())), posstart, posend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Skips the two-character separator.
            posstart = posend + 2;
            i++;
        } while(posmid != -1);

        return sb;
    }
    public Spannable getDangersString() {
        String string="";
        for (int i = 0; i < dangerList.size(); i++) {
            if(string != "") {
                string += ", ";
            }
            string += dangerList.get(i).getTitle();
        }

        // Same segment colouring as getOriginsString, using each danger's colour; dangerList must
        // be non-empty.
        Spannable sb = new SpannableString(string);
        int posstart = 0;
        int posmid = 0;
        int posend = 0;
        int i = 0;
        do {
            posmid = sb.toString().indexOf(", ", posstart);
            posend = posmid != -1 ? posmid : sb.toString().length();

            sb.setSpan(new ForegroundColorSpan(Color.parseColor(dangerList.get(i).getColor())), posstart, posend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            posstart = posend + 2;
            i++;
        } while(posmid != -1);

        return sb;
    }

    /**
     * Linear search: true if any type entry has this id, false for an empty list.
     */
    public boolean typeExists(int id) {
        for (int i = 0; i < typeList.size(); i++) {
            if(typeList.get(i).getId() == id) {
                return true;
            }
        }
        return false;
    }
    public boolean originExists(int id) {
        for (int i = 0; i < originList.size(); i++) {
            if(originList.get(i).getId() == id) {
                return true;
            }
        }
        return false;
    }
    public boolean dangerExists(int id) {
        for (int i = 0; i < dangerList.size(); i++) {
            if(dangerList.get(i).getId() == id) {
                return true;
            }
        }
        return false;
    }
}
