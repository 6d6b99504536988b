/*
 * Shows a network image natively inside Flutter: Glide loads the URL into an ImageView whose scale
 * type comes from the fit argument. A long press opens a popup with one save item; choosing it
 * asks for write storage permission and, only if granted, saves the image by its URL. The popup
 * needs a FragmentActivity, found by unwrapping context wrappers, and is skipped when none is
 * found.
 */
package com.norvovia.flutter.platform

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.bumptech.glide.Glide
import com.norvovia.R
import io.flutter.plugin.platform.PlatformView
import permission.PermissionRequester
import permission.PermissionRationale
import app.util2.ImageUtils

internal class NativeImageView(context: Context, private val imageUrl: String, fit: String) : PlatformView {
    private val imageView = ImageView(context).apply {
        // "cover" crops to fill, "fill" stretches, and any other value, including the factory
        // default "contain", fits inside the bounds.
        scaleType = when (fit) {
            "cover" -> ImageView.ScaleType.CENTER_CROP
            "fill" -> ImageView.ScaleType.FIT_XY
            else -> ImageView.ScaleType.FIT_CENTER
        }
        // The same icon serves as placeholder and error image, so an empty or failing URL shows it
        // too.
        Glide.with(context).load(imageUrl).placeholder(R.mipmap.icon_photo).error(R.mipmap.icon_photo).into(this)
        setOnLongClickListener {
            showSaveMenu(this)
            // The long press is consumed even when no activity is found and no menu appears.
            true
        }
    }

    override fun getView(): View = imageView

    override fun dispose() = Unit

    private fun showSaveMenu(anchor: ImageView) {
        val activity = findActivity(anchor.context) ?: return
        PopupMenu(activity, anchor, Gravity.CENTER).apply {
            menu.add(0, MENU_SAVE, 0, "保存到相册")
            setOnMenuItemClickListener { item ->
                if (item.itemId == MENU_SAVE) {
                    saveToGallery(activity)
                    true
                } else {
                    false
                }
            }
        }.show()
    }

    /**
     * Walks baseContext links until a FragmentActivity is reached; a plain Activity or a
     * non-wrapper context ends in null.
     */
    private fun findActivity(context: Context): FragmentActivity? = when (context) {
        is FragmentActivity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }

    private fun saveToGallery(activity: FragmentActivity) {
        // A denied request does nothing further and shows no message here.
        PermissionRequester.with(activity)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .rationale(PermissionRationale(R.string.writePermission_permission_request))
            .request { _, ok ->
                if (ok) ImageUtils.saveImageByUrl(activity, imageUrl)
            }
    }

    companion object {
        private const val MENU_SAVE = 1
    }
}
