/*
 * Room database base class that hands out nine DAOs through abstract getters, one each for albums,
 * artists, genres, playlists, favorites, songs, downloads, users and settings, so callers reach
 * every table only through these getters.
 */
package com.ixrevik.mimundo.repos.storage.database

import androidx.room.RoomDatabase
import dao.AlbumDao
import dao.ArtistDao
import dao.DownloadDao
import dao.FavoriteDao
import dao.GenreDao
import dao.PlaylistDao
import dao.SettingsDao
import dao.SongDao
import dao.UserDao

abstract class MiMundoDataBase: RoomDatabase() {
    abstract fun getAlbumDao(): AlbumDao
    abstract fun getArtistDao(): ArtistDao
    abstract fun getGenreDao(): GenreDao
    abstract fun getPlaylistDao(): PlaylistDao
    abstract fun getFavoriteDao(): FavoriteDao
    abstract fun getSongDao(): SongDao
    abstract fun getDownloadDao(): DownloadDao
    abstract fun getUserDao(): UserDao
    abstract fun getSettingsDao(): SettingsDao
}
