package com.zalderix.ipgclub.model.game;

/** A game server ("area"), as the server list gives it: {"id":..,"name":..}. */
public class GameServer {

    private int id;
    private String name;

    public GameServer(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
