/*
 * Holds the data for one generated team: four lists of GenTeamData, one int beside each list, a
 * name string and a further list, listcvc. The constructor sets every value, and plain getters and
 * setters then read or replace them. Nothing ties an int to the size of its list, and no value is
 * checked, so the class keeps whatever callers pass in.
 */
package com.belnebex.mydreamteam.Squads;

import com.belnebex.mydreamteam.models.GenTeamData;

import java.util.List;

public class SliderDataTeamGen {
    /**
     * The fields are package-private, so classes in this package can change them without going
     * through the setters.
     */
    List<GenTeamData> Wklist;
    List<GenTeamData> BAtlist;
    List<GenTeamData> Alllist;
    List<GenTeamData> Bowllist;
    /**
     * These ints are stored on their own and are never computed from the lists.
     */
    int Wklistint;
    int BAtlistint;
    int Alllistint;
    int Bowllistint;
    String tname;
    List<GenTeamData> listcvc;


    /**
     * Each argument is stored by reference, and null is accepted. A caller that later changes one
     * of these lists also changes what the getters return.
     */
    public SliderDataTeamGen(
            List<GenTeamData> wklist,
            List<GenTeamData> BAtlist,
            List<GenTeamData> alllist,
            List<GenTeamData> bowllist, int wklistint,
            int BAtlistint,
            int alllistint,
            int bowllistint, String tname, List<GenTeamData> listcvc)
    {
        Wklist = wklist;
        this.BAtlist = BAtlist;
        Alllist = alllist;
        Bowllist = bowllist;
        Wklistint = wklistint;
        this.BAtlistint = BAtlistint;
        Alllistint = alllistint;
        Bowllistint = bowllistint;
        this.tname = tname;
        this.listcvc = listcvc;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * change this object.
     */
    public List<GenTeamData> getWklist() {
        return Wklist;
    }

    public void setWklist(List<GenTeamData> wklist) {
        Wklist = wklist;
    }

    public List<GenTeamData> getBAtlist() {
        return BAtlist;
    }

    public void setBAtlist(List<GenTeamData> BAtlist) {
        this.BAtlist = BAtlist;
    }

    public List<GenTeamData> getAlllist() {
        return Alllist;
    }

    public void setAlllist(List<GenTeamData> alllist) {
        Alllist = alllist;
    }

    public List<GenTeamData> getBowllist() {
        return Bowllist;
    }

    public void setBowllist(List<GenTeamData> bowllist) {
        Bowllist = bowllist;
    }

    public int getWklistint() {
        return Wklistint;
    }

    public void setWklistint(int wklistint) {
        Wklistint = wklistint;
    }

    public int getBAtlistint() {
        return BAtlistint;
    }

    public void setBAtlistint(int BAtlistint) {
        this.BAtlistint = BAtlistint;
    }

    public int getAlllistint() {
        return Alllistint;
    }

    public void setAlllistint(int alllistint) {
        Alllistint = alllistint;
    }

    public int getBowllistint() {
        return Bowllistint;
    }

    public void setBowllistint(int bowllistint) {
        Bowllistint = bowllistint;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public List<GenTeamData> getListcvc() {
        return listcvc;
    }

    public void setListcvc(List<GenTeamData> listcvc) {
        this.listcvc = listcvc;
    }
}
