/*
 * Holds the current screen as one of the STATE_ integer constants, starting at STATE_HOME, and
 * lets observers follow its changes. Both accessors lock the instance.
 */
package com.zalvavex.iptv.control;

import java.util.Observable;

public class TVState extends Observable{

    public static final int STATE_HOME = 0;
    public static final int STATE_LIVE = 1;
    public static final int STATE_LIVE_FULL = 2;
    public static final int STATE_VOD = 3;
    public static final int STATE_VOD_DETAIL = 4;
    public static final int STATE_VOD_FULL = 5;
    public static final int STATE_TVSERIES = 6;
    public static final int STATE_TVSERIES_DETAIL = 7;
    public static final int STATE_TVSERIES_FULL = 8;
    public static final int STATE_MUSIC = 9;
    public static final int STATE_RADIO = 10;
    public static final int STATE_SETTINGS = 11;
    public static final int STATE_EPG = 12;
    public static final int STATE_EPG_FULL = 13;
    private int workState = STATE_HOME;


    public TVState(){

    }
    /**
     * Any int is accepted. Observers are notified on every call, even when the state is unchanged,
     * because setChanged runs each time.
     */
    public synchronized void setState(int state) {
        this.workState = state;
        setChanged();
        notifyObservers();
    }
    synchronized public  int getState() {
        return workState;
    }
}
