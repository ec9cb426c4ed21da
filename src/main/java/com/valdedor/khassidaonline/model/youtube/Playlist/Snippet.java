package com.valdedor.khassidaonline.model.youtube.Playlist;

import com.valdedor.khassidaonline.model.youtube.Video.SnippetV;

/**
 * Adds no field: a playlist's snippet is read as the title and thumbnails of SnippetV.
 */
public class Snippet extends SnippetV {
}
