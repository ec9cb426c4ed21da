package com.valdedor.khassidaonline.model.youtube.Video;

/**
 * Same single url field as HighV; only the type differs.
 */
public class MediumV extends HighV {
}
