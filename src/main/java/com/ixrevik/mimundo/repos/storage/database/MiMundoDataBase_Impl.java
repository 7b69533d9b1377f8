/*
 * Backs the MiMundoDataBase type with a concrete database that clears twelve tables, supplies a
 * change tracker for the same twelve tables, builds the open helper from a supplied configuration,
 * and lazily creates one DAO of each of nine types. The nine volatile DAO fields are the only
 * mutable state. Each getter reads its field without locking and, on null, creates and stores the
 * DAO while holding this instance's monitor, so every caller gets the same DAO object. The table
 * list appears twice, in the clearing method and in the tracker, and both must list the same
 * tables.
 */
package com.ixrevik.mimundo.repos.storage.database;

import Q7.p_2;

import android.content.Context;

import converters.ValueConverter;

import dao.AlbumDao;
import dao.ArtistDao;
import dao.DaoEntityAdapter;
import dao.DownloadDao;
import dao.FavoriteDao;
import dao.GenreDao;
import dao.GenreDaoStatement;
import dao.PlaylistDao;
import dao.SettingsDao;
import dao.SongDao;
import dao.UserDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l7.i_2;

import o2.f_2;
import o2.m_2;

import schema.SchemaDelegate;

import statements.EntityStatement;
import statements.QueryStatement;

import t2.c_2;

public final class MiMundoDataBase_Impl extends MiMundoDataBase {
    /**
     * Volatile lets a thread that reads a non-null field without the lock see a fully built DAO.
     * Each field stays null until its getter first runs and is never replaced afterward.
     */
    public volatile FavoriteDao favoriteDao;
    public volatile DownloadDao downloadDao;
    public volatile GenreDao genreDao;
    public volatile PlaylistDao playlistDao;
    public volatile UserDao userDao;
    public volatile SettingsDao settingsDao;
    public volatile AlbumDao albumDao;
    public volatile SongDao songDao;
    public volatile ArtistDao artistDao;

    // Deletes the rows of every table, then checkpoints the WAL and vacuums when no transaction is open.
    @Override
    public final void d() {
        a();
        c_2 writableDatabase = h().K();
        try {
            // Because k() is in the finally block, it runs and the checkpoint is still attempted
            // even when a DELETE throws. o() is reached only if all twelve deletes succeed.
            c();
            // These are the twelve tables listed in e(), in the same order. A new entity table
            // must be added in both places, or clearing skips it.
            writableDatabase.m("DELETE FROM `ItemMenu`");
            writableDatabase.m("DELETE FROM `News`");
            writableDatabase.m("DELETE FROM `FansClub`");
            writableDatabase.m("DELETE FROM `ImageAlbum`");
            writableDatabase.m("DELETE FROM `Image`");
            writableDatabase.m("DELETE FROM `Video`");
            writableDatabase.m("DELETE FROM `Wall`");
            writableDatabase.m("DELETE FROM `Event`");
            writableDatabase.m("DELETE FROM `Album`");
            writableDatabase.m("DELETE FROM `Song`");
            writableDatabase.m("DELETE FROM `CollectionsSong`");
            writableDatabase.m("DELETE FROM `Experience`");
            o();
        } finally {
            k();
            writableDatabase.x("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.v()) {
                // SQLite rejects VACUUM inside an open transaction, hence the guard. Because this
                // runs in finally, an exception here replaces any exception thrown by the deletes.
                writableDatabase.m("VACUUM");
            }
        }
    }

    // Tracker that watches all entity tables.
    @Override
    public final m_2 e() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // The two maps are empty, so only the twelve table names, which match d(), are passed.
        return new m_2(this, hashMap, hashMap2, "ItemMenu", "News", "FansClub", "ImageAlbum", "Image", "Video", "Wall", "Event", "Album", "Song", "CollectionsSong", "Experience");
    }

    // Builds the open helper with the schema delegate and its identity hashes.
    @Override
    public final s2.b_2 f(f_2 config) {
        M1.j callback = new M1.j(config, new SchemaDelegate(this), "8cb014ccad8f80d5b730f48c3f48bf40", "fdee818d8f620bc1b5ff8a5bba1d5974");
        Context context = config.a;
        i_2.e(context, "context");
        p_2 configuration = new p_2(context, config.b, callback, false, false);
        return config.c.f(configuration);
    }

    /**
     * The supplied specs are ignored. A new, empty, mutable list is returned on each call, so no
     * automatic migrations are added.
     */
    @Override
    public final List g(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * A new, empty, mutable set is returned on each call.
     */
    @Override
    public final Set i() {
        return new HashSet();
    }

    // Every DAO needs no type converters.
    @Override
    public final Map j() {
        HashMap hashMap = new HashMap();
        // The keys are the nine DAO types held in the fields above, and each maps to an immutable
        // empty list.
        hashMap.put(FavoriteDao.class, Collections.emptyList());
        hashMap.put(DownloadDao.class, Collections.emptyList());
        hashMap.put(GenreDao.class, Collections.emptyList());
        hashMap.put(PlaylistDao.class, Collections.emptyList());
        hashMap.put(UserDao.class, Collections.emptyList());
        hashMap.put(SettingsDao.class, Collections.emptyList());
        hashMap.put(AlbumDao.class, Collections.emptyList());
        hashMap.put(SongDao.class, Collections.emptyList());
        hashMap.put(ArtistDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Double-checked creation: the unlocked read is the fast path once the DAO exists. The second
     * check under the lock stops two threads that both saw null from building two DAOs. The return
     * value is read inside the lock, so it is the stored object.
     */
    @Override
    public final AlbumDao getAlbumDao() {
        AlbumDao dao;
        if (this.albumDao != null) {
            return this.albumDao;
        }
        synchronized (this) {
            if (this.albumDao == null) {
                this.albumDao = new AlbumDao(this);
            }
            dao = this.albumDao;
        }
        return dao;
    }

    /**
     * Same pattern as getAlbumDao: one ArtistDao per database instance.
     */
    @Override
    public final ArtistDao getArtistDao() {
        ArtistDao dao;
        if (this.artistDao != null) {
            return this.artistDao;
        }
        synchronized (this) {
            if (this.artistDao == null) {
                this.artistDao = new ArtistDao(this);
            }
            dao = this.artistDao;
        }
        return dao;
    }

    @Override
    public final GenreDao getGenreDao() {
        GenreDao dao;
        if (this.genreDao != null) {
            return this.genreDao;
        }
        synchronized (this) {
            if (this.genreDao == null) {
                // The GenreDao is wired field by field and stored in genreDao only after all of
                // its fields are set. This keeps an unlocked reader from ever seeing it
                // half-wired.
                GenreDao newDao = new GenreDao();
                newDao.converter = new ValueConverter(22);
                newDao.database = this;
                newDao.entityAdapter = new DaoEntityAdapter(newDao, this, 1);
                newDao.statement = new GenreDaoStatement(newDao, this);
                // Created but never stored.
                new QueryStatement(this, 20);
                this.genreDao = newDao;
            }
            dao = this.genreDao;
        }
        return dao;
    }

    /**
     * Same pattern as getAlbumDao: one PlaylistDao per database instance.
     */
    @Override
    public final PlaylistDao getPlaylistDao() {
        PlaylistDao dao;
        if (this.playlistDao != null) {
            return this.playlistDao;
        }
        synchronized (this) {
            if (this.playlistDao == null) {
                this.playlistDao = new PlaylistDao(this);
            }
            dao = this.playlistDao;
        }
        return dao;
    }

    /**
     * Same pattern as getAlbumDao: one FavoriteDao per database instance.
     */
    @Override
    public final FavoriteDao getFavoriteDao() {
        FavoriteDao dao;
        if (this.favoriteDao != null) {
            return this.favoriteDao;
        }
        synchronized (this) {
            if (this.favoriteDao == null) {
                this.favoriteDao = new FavoriteDao(this);
            }
            dao = this.favoriteDao;
        }
        return dao;
    }

    @Override
    public final SongDao getSongDao() {
        SongDao dao;
        if (this.songDao != null) {
            return this.songDao;
        }
        synchronized (this) {
            if (this.songDao == null) {
                SongDao newDao = new SongDao();
                newDao.database = this;
                newDao.entityStatement = new EntityStatement(this, 11);
                newDao.secondEntityStatement = new EntityStatement(this, 12);
                newDao.queryStatement = new QueryStatement(this, 22);
                newDao.secondQueryStatement = new QueryStatement(this, 23);
                this.songDao = newDao;
            }
            dao = this.songDao;
        }
        return dao;
    }

    /**
     * Same pattern as getAlbumDao: one DownloadDao per database instance.
     */
    @Override
    public final DownloadDao getDownloadDao() {
        DownloadDao dao;
        if (this.downloadDao != null) {
            return this.downloadDao;
        }
        synchronized (this) {
            if (this.downloadDao == null) {
                this.downloadDao = new DownloadDao(this);
            }
            dao = this.downloadDao;
        }
        return dao;
    }

    /**
     * Same pattern as getAlbumDao: one UserDao per database instance.
     */
    @Override
    public final UserDao getUserDao() {
        UserDao dao;
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            if (this.userDao == null) {
                this.userDao = new UserDao(this);
            }
            dao = this.userDao;
        }
        return dao;
    }

    @Override
    public final SettingsDao getSettingsDao() {
        SettingsDao dao;
        if (this.settingsDao != null) {
            return this.settingsDao;
        }
        synchronized (this) {
            if (this.settingsDao == null) {
                // The SettingsDao receives its database and both statements before it is published
                // to settingsDao. This follows the same store-last rule as getSongDao.
                SettingsDao newDao = new SettingsDao();
                newDao.database = this;
                newDao.entityStatement = new EntityStatement(this, 15);
                newDao.queryStatement = new QueryStatement(this, 24);
                this.settingsDao = newDao;
            }
            dao = this.settingsDao;
        }
        return dao;
    }
}
