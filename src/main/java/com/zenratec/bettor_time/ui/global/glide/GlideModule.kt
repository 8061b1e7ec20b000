/*
 * Declares the app-wide Glide module that Glide's annotation processing picks up.
 */
package com.zenratec.bettor_time.ui.global.glide

import com.bumptech.glide.module.AppGlideModule

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule()
