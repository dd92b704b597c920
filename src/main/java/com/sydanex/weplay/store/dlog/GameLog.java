/*
 * String constants for game-page logging: a page name, on/off values "1" and "0", and event keys
 * that each begin with "game_". Those keys cover the toolbar buttons (friend, microphone, speaker,
 * bgm), starting a game, bgm off, top1, ranking and going back from all games.
 */
package com.sydanex.weplay.store.dlog;

public interface GameLog {

    public static final String pageName = "game";

    public static final String on = "1";
    public static final String off = "0";

    public static final String toolbarFriend = "game_toolbar_friend";
    public static final String toolbarMicrophone = "game_toolbar_microphone";
    public static final String toolbarSpeaker = "game_toolbar_speaker";
    public static final String toolbarBgm = "game_toolbar_bgm";
    public static final String startGame = "game_startgame";
    public static final String bgmOff = "game_bgm_off";
    public static final String top1 = "game_top1";
    public static final String ranking = "game_ranking";
    public static final String allGameBack = "game_all_gameback";
}
