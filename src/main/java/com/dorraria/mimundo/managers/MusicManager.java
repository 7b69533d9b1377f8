/*
 * Keeps one process-wide Music object in memory and mirrors it as a single JSON string in a
 * private SharedPreferences file named after the tag. The constructor loads the stored JSON once.
 * Every mutating method edits the in-memory tree and then goes through setMusic, which replaces
 * the cached reference and writes the whole tree back synchronously. Download progress reaches the
 * tree by matching songs on URL, while queueing and removal match on song id; album download flags
 * are set by updateAlbumStatus and resetDownloads.
 */
package com.dorraria.mimundo.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorraria.mimundo.model.Music;
import com.dorraria.mimundo.model.MusicAlbum;
import com.dorraria.mimundo.model.MusicSong;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

import java.util.List;

public class MusicManager {

    private static final String TAG = "MusicManager";

    /**
     * Lazily created by getInstance; stays null until the first call.
     */
    private static MusicManager INSTANCE = null;

    private Gson gson = null;
    private Music music = null;

    /**
     * Preferences key under which the entire Music tree is stored as one JSON string; changing it
     * makes data saved under the old key unreachable.
     */
    private static final String MUSIC_VALUE = "music_value_6";


    /**
     * gson and musicPreferences must be assigned before reload runs, because reload reads through
     * both.
     */
    private MusicManager(Context context) {
        gson = new GsonBuilder().create();
        musicPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        music = reload();
    }

    /**
     * Only the Context given on the very first call is used to open preferences; later calls
     * ignore their argument and return the same instance.
     */
    public static MusicManager getInstance(Context context) {
        // Double check locking pattern
        if (INSTANCE == null) { //Check for the first time

            synchronized (MusicManager.class) {   //Check for the second time.
                //If there is no instance available... create new one
                if (INSTANCE == null) {
                    INSTANCE = new MusicManager(context);
                }
            }
        }

        return INSTANCE;
    }

    private SharedPreferences musicPreferences;


    /**
     * Serializes the full tree, not a delta; commit writes synchronously on the calling thread, so
     * the data is stored by the time this returns.
     */
    private void save(Music music) {
        SharedPreferences.Editor editor = musicPreferences.edit();
        editor.putString(MUSIC_VALUE, gson.toJson(music));
        editor.commit();
    }


    /**
     * Parses a fresh object from storage without touching the music field; stored text that is not
     * valid JSON yields null instead of an exception.
     */
    private Music reload() {
        Music music;
        try {
             music = gson.fromJson(musicPreferences.getString(MUSIC_VALUE, ""), Music.class);
        } catch (JsonSyntaxException e) {
            return null;
        }

        return music;
    }


    /**
     * Clears the cache and overwrites the stored JSON with an empty string, so the previous tree
     * is no longer kept in preferences.
     */
    public void reset(Context context) {
        music = null;
        SharedPreferences.Editor editor = musicPreferences.edit();
        editor.putString(MUSIC_VALUE, "");
        editor.commit();
    }

    public Music getMusic() {
        return music;
    }

    /**
     * Replaces the cached tree by reference and persists it at once; the caller's object becomes
     * the shared state.
     */
    public void setMusic(Music music) {
        this.music = music;
        save(music);
    }

    /**
     * Album identity relies on MusicAlbum equality through contains and indexOf. An album not yet
     * present is appended as given, with its flag and songs untouched; a present one gets the flag
     * on the stored copy, and each of its songs is set to DOWNLOADING when downloading is true or
     * cleared to null when false. With no tree loaded nothing happens, not even a save.
     */
    public void updateAlbumStatus(MusicAlbum musicAlbumCheck, boolean downloading) {
        Music music = getMusic();

        if (music != null) {
            if (!music.getAlbums().contains(musicAlbumCheck)) {
                music.getAlbums().add(musicAlbumCheck);
            } else {
                int index = music.getAlbums().indexOf(musicAlbumCheck);
                MusicAlbum musicAlbum = music.getAlbums().get(index);
                musicAlbum.setDownload(downloading);
                for (MusicSong musicSong : musicAlbum.getSongs()) {
                    musicSong.setStatus(downloading ? Status.DOWNLOADING : null);
                }
            }

            setMusic(music);
        }
    }

    /**
     * Matches by URL across all albums, so one download updates every song sharing that URL; songs
     * with a null URL never match. The tree is persisted afterwards.
     */
    public void updateSongDownloadStatus(Download download){
        reload();

        Music music = this.music;
        if (music != null) {
            for (MusicAlbum musicAlbum : music.getAlbums()) {
                for (MusicSong musicSong : musicAlbum.getSongs()) {
                    if(download.getUrl().equals(musicSong.getUrl())){
                        musicSong.setStatus(download.getStatus());
                    }
                }
            }

            setMusic(this.music);
        }
    }

    /**
     * Each song is checked against every download; if two downloads share a URL, the later one in
     * the list sets the final status, e.g. QUEUED then COMPLETED leaves COMPLETED.
     */
    public void updateSongsDownloadStatus(List<Download> downloads){
        reload();

        Music music = this.music;
        if (music != null) {
            for (MusicAlbum musicAlbum : music.getAlbums()) {
                for (MusicSong musicSong : musicAlbum.getSongs()) {
                    for(Download download:downloads) {
                        if (download.getUrl().equals(musicSong.getUrl())) {
                            musicSong.setStatus(download.getStatus());
                        }
                    }
                }
            }

            setMusic(this.music);
        }
    }

    /**
     * Clears every album flag and every song status, then saves.
     */
    public void resetDownloads(){
        reload();

        Music music = this.music;
        if (music != null) {
            for (MusicAlbum musicAlbum : music.getAlbums()) {
                musicAlbum.setDownload(false);
                for (MusicSong musicSong : musicAlbum.getSongs()) {
                    musicSong.setStatus(null);
                }
            }
        }

        setMusic(this.music);
    }

    /**
     * Matches by id rather than URL and also clears the caller's object, so the instance the
     * caller holds agrees with the stored copy.
     */
    public void removeSongFromDownloads(MusicSong songToRemoveFromDownloads) {
        reload();

        Music music = this.music;
        if (music != null) {
            for (MusicAlbum musicAlbum : music.getAlbums()) {
                for (MusicSong musicSong : musicAlbum.getSongs()) {
                    if(songToRemoveFromDownloads.getId().equals(musicSong.getId())){
                        songToRemoveFromDownloads.setStatus(null);
                        musicSong.setStatus(null);
                    }
                }
            }

            setMusic(this.music);
        }
    }

    /**
     * Mirror of removeSongFromDownloads: matching stored songs, and the argument itself, are
     * marked QUEUED and the tree is saved.
     */
    public void addSongToDownloads(MusicSong song) {
        reload();

        Music music = this.music;
        if (music != null) {
            for (MusicAlbum musicAlbum : music.getAlbums()) {
                for (MusicSong musicSong : musicAlbum.getSongs()) {
                    if(song.getId().equals(musicSong.getId())){
                        song.setStatus(Status.QUEUED);
                        musicSong.setStatus(Status.QUEUED);
                    }
                }
            }

            setMusic(this.music);
        }
    }
}
