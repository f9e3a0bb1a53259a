/*
 * Holds one player entry: a name, a float points value, and string fields for selection, team,
 * type, credit and logo. It is Parcelable, so it can be written to a Parcel and rebuilt from one.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. A new field
 * must be added at the same position in both places; otherwise every field after it reads the
 * wrong data.
 */
package com.belnebex.mydreamteam.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GenTeamData implements Parcelable {
    String PlayerName;
    /**
     * The only field that is not a String, which is why it is written with writeFloat and read
     * with readFloat.
     */
    float Points;
    String SelectedBy;
    String Team;
    String Type;
    /**
     * Credit is kept as a String, not as a number, so callers must parse it before doing any
     * arithmetic.
     */
    String CreditPoint;
    String logo;

    public GenTeamData(
            String playerName,
            float points,
            String selectedBy,
            String team,
            String type,
            String creditPoint,
            String logo) {
        PlayerName = playerName;
        Points = points;
        SelectedBy = selectedBy;
        Team = team;
        Type = type;
        CreditPoint = creditPoint;
        this.logo = logo;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null String comes back as
     * null.
     */
    protected GenTeamData(Parcel in) {
        PlayerName = in.readString();
        Points = in.readFloat();
        SelectedBy = in.readString();
        Team = in.readString();
        Type = in.readString();
        CreditPoint = in.readString();
        logo = in.readString();
    }

    /**
     * The platform finds CREATOR by this exact name when it rebuilds instances from a Parcel, so
     * renaming it breaks unparceling.
     */
    public static final Creator<GenTeamData> CREATOR = new Creator<GenTeamData>() {
        @Override
        public GenTeamData createFromParcel(Parcel in) {
            return new GenTeamData(in);
        }

        @Override
        public GenTeamData[] newArray(int size) {
            return new GenTeamData[size];
        }
    };

    public String getPlayerName() {
        return PlayerName;
    }

    public void setPlayerName(String playerName) {
        PlayerName = playerName;
    }

    public float getPoints() {
        return Points;
    }

    public void setPoints(float points) {
        Points = points;
    }

    public String getSelectedBy() {
        return SelectedBy;
    }

    public void setSelectedBy(String selectedBy) {
        SelectedBy = selectedBy;
    }

    public String getTeam() {
        return Team;
    }

    public void setTeam(String team) {
        Team = team;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCreditPoint() {
        return CreditPoint;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setCreditPoint(String creditPoint) {
        CreditPoint = creditPoint;
    }

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If this order changes, the Parcel constructor must change in the same way.
        dest.writeString(PlayerName);
        dest.writeFloat(Points);
        dest.writeString(SelectedBy);
        dest.writeString(Team);
        dest.writeString(Type);
        dest.writeString(CreditPoint);
        dest.writeString(logo);
    }
}
