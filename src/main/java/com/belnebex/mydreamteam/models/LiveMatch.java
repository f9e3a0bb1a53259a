/*
 * Holds one match record: ids, team names and image URLs, a start time as a long, a venue, a raw
 * ArrayList of status values and a few string tags. One fifteen-argument constructor sets every
 * field, and each field has a plain getter and setter. There is no logic, and unlike GenTeamData
 * the class is not Parcelable. Each reference is stored exactly as it is passed in.
 */
package com.belnebex.mydreamteam.models;

import java.util.ArrayList;

public class LiveMatch {
    String MatchId;
    String DateTime;
    String Team1;
    String Team2;
    /**
     * Kept apart from the DateTime string. Nothing here derives one value from the other or checks
     * that they agree.
     */
    long StartTime;
    String Venue;
    /**
     * A raw ArrayList, so the compiler does not check element types. Callers must cast whatever
     * they read from getMatchStatus.
     */
    ArrayList matchStatus;
    String matchType;
    String UniqueKey;
    String team1Url;
    String team2url;
    String team1fn;
    String team2fn;
    String TourId;
    String site;
    /**
     * Arguments map to fields only by position. Many neighbouring parameters are Strings, so
     * swapping two of them, for example team1Url and team1fn, still compiles and stores the wrong
     * values.
     */
    public LiveMatch (
        String matchId,
    String dateTime,
    String team1,
    String team2,
    long startTime,
    String venue,
    ArrayList matchStatus,
    String matchType,
    String uniqueKey,
    String team1Url,
    String team2url,
    String team1fn,
    String team2fn, String tourId,String site) {

        MatchId = matchId;
        DateTime = dateTime;
        Team1 = team1;
        Team2 = team2;
        StartTime = startTime;
        Venue = venue;
        // Keeps the caller's list itself, not a copy.
        this.matchStatus = matchStatus;
        this.matchType = matchType;
        UniqueKey = uniqueKey;
        this.team1Url = team1Url;
        this.team2url = team2url;
        this.team1fn = team1fn;
        this.team2fn = team2fn;
        TourId = tourId;
        this.site = site;
    }

    public String getTourId() {
        return TourId;
    }

    public void setTourId(String tourId) {
        TourId = tourId;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTeam1fn() {
        return team1fn;
    }

    public void setTeam1fn(String team1fn) {
        this.team1fn = team1fn;
    }

    public String getTeam2fn() {
        return team2fn;
    }

    public void setTeam2fn(String team2fn) {
        this.team2fn = team2fn;
    }

    public String getTeam1Url() {
        return team1Url;
    }

    public void setTeam1Url(String team1Url) {
        this.team1Url = team1Url;
    }

    public String getTeam2url() {
        return team2url;
    }

    public void setTeam2url(String team2url) {
        this.team2url = team2url;
    }

    public String getUniqueKey() {
        return UniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        UniqueKey = uniqueKey;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    /**
     * Returns the stored list itself, so changes made through it change this match.
     */
    public ArrayList getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(ArrayList matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getTeam1() {
        return Team1;
    }

    public void setTeam1(String team1) {
        Team1 = team1;
    }

    public String getTeam2() {
        return Team2;
    }

    public void setTeam2(String team2) {
        Team2 = team2;
    }

    public String getMatchId() {
        return MatchId;
    }

    public void setMatchId(String matchId) {
        MatchId = matchId;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long startTime) {
        StartTime = startTime;
    }

    public String getVenue() {
        return Venue;
    }

    public void setVenue(String venue) {
        Venue = venue;
    }
}
