package com.mivorio.dev554305.app755665;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    public final void a(GlideBuilder builder) {
        // Stores PREFER_ARGB_8888 on the builder, four bytes per pixel.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
