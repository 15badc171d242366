package com.garvalio.lehelper.bean;

import java.io.Serializable;

/**
 * A station of a bus line, marked when it is the station the user looked for.
 */
public class BusStationBean implements Serializable {

    private String ID;
    private String Name;
    private boolean CurrentStation;

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public boolean isCurrentStation() {
        return CurrentStation;
    }

    public void setCurrentStation(boolean currentStation) {
        this.CurrentStation = currentStation;
    }
}
