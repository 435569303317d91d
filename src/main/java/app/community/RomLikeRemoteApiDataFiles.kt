package app.community

import app.model.DataFile

/** The data files of one game: the secondary DAO's list over the datafiles table, typed. */
fun RomLikeRemoteApi.findByGameId(gameId: Int): List<DataFile> = fetchLikes(gameId).filterIsInstance<DataFile>()
