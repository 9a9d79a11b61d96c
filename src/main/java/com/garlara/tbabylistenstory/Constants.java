/*
 * Package-private constants shared across the app: the names of the local database, its favorites
 * table and that table's columns, plus int codes for player state, playlist and browse-list ids,
 * list ordering, play modes and pre-play markers.
 */
package com.garlara.tbabylistenstory;

/**
 * 自定义常量
 */

class Constants {
    static String DBname="TBabyListenStoryDB";
    static String TableName="MyFavorite";
    /**
     * Four column names in a fixed order: genre, title, source and image of a track.
     */
    static String[] Columns ={"Genre","MusicTitle","MusicSource","MusicImage"};

//播放状态
    static final int MusicState_Init = 0;
    /**
     * States are plain ints, compared by value: 0 init, 1 playing, 2 paused.
     */
    static final int MusicState_Playing = 1;
    static final int MusicState_Pause = 2;
//播放列表
    static final int playlist_myFavorite =0;
    /**
     * Playlist id 0 is the favorites list; ids 1 through 24 match genre numbers 0001 to 0024 one
     * to one.
     */
    static final int playlist_genre0001 =1;
    static final int playlist_genre0002 =2;
    static final int playlist_genre0003 =3;
    static final int playlist_genre0004 =4;
    static final int playlist_genre0005 =5;
    static final int playlist_genre0006 =6;
    static final int playlist_genre0007 =7;
    static final int playlist_genre0008 =8;
    static final int playlist_genre0009 =9;
    static final int playlist_genre0010 =10;
    static final int playlist_genre0011 =11;
    static final int playlist_genre0012 =12;
    static final int playlist_genre0013 =13;
    static final int playlist_genre0014 =14;
    static final int playlist_genre0015 =15;
    static final int playlist_genre0016 =16;
    static final int playlist_genre0017 =17;
    static final int playlist_genre0018 =18;
    static final int playlist_genre0019 =19;
    static final int playlist_genre0020 =20;
    static final int playlist_genre0021 =21;
    static final int playlist_genre0022 =22;
    static final int playlist_genre0023 =23;
    static final int playlist_genre0024 =24;

//播放列表方式
    static final int playlist_Sequence_Normal = 0;
    /**
     * 0 plays in list order; 1 picks at random within the current genre.
     */
    static final int playlist_Sequence_Random_this_genre = 1;

//播放所用类别
    static final int BrowserList_myFavorite = 0;
    /**
     * Browse-list ids reuse the 0 to 24 numbering of the playlist ids, so each value equals the
     * matching playlist entry.
     */
    static final int BrowserList_genre0001 =1;
    static final int BrowserList_genre0002 =2;
    static final int BrowserList_genre0003 =3;
    static final int BrowserList_genre0004 =4;
    static final int BrowserList_genre0005 =5;
    static final int BrowserList_genre0006 =6;
    static final int BrowserList_genre0007 =7;
    static final int BrowserList_genre0008 =8;
    static final int BrowserList_genre0009 =9;
    static final int BrowserList_genre0010 =10;
    static final int BrowserList_genre0011 =11;
    static final int BrowserList_genre0012 =12;
    static final int BrowserList_genre0013 =13;
    static final int BrowserList_genre0014 =14;
    static final int BrowserList_genre0015 =15;
    static final int BrowserList_genre0016 =16;
    static final int BrowserList_genre0017 =17;
    static final int BrowserList_genre0018 =18;
    static final int BrowserList_genre0019 =19;
    static final int BrowserList_genre0020 =20;
    static final int BrowserList_genre0021 =21;
    static final int BrowserList_genre0022 =22;
    static final int BrowserList_genre0023 =23;
    static final int BrowserList_genre0024 =24;

//播放模式常量
    static final int playMode_NextMusic = 1;
    /**
     * Play-mode codes start at 1, not 0.
     */
    static final int playMode_PreviousMusic = 2;
    static final int playMode_Random = 3;

//播放音乐前的状态
    static final int before_play_music = -1;
    /**
     * -1 and 0 mark the two states before any track has played.
     */
    static final int first_time_play_music =0;



}
