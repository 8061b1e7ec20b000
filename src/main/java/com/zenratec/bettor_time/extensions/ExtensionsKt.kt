/*
 * Collects stateless extension helpers used across the app. Listener adapters reduce tab, text,
 * touch and editor-action callbacks to a single lambda. Thrown errors are sorted into a pair of
 * flags, and enums and optional ints are stored in a Bundle. Package-manager lookups return app
 * labels and icons, including an icon turned into a Base64 PNG. Views are sized from the screen
 * width, and MPAndroidChart charts and axes get a fixed default look. Since putEnum stores only an
 * ordinal, values must be read back with getEnum and the same enum type.
 */
package com.zenratec.bettor_time.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DimenRes
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.google.android.material.tabs.TabLayout
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.global.charts.ChartAxisConfig
import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposable
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Replace
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import retrofit2.HttpException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.UnknownHostException
import java.util.Locale

/**
 * Each call adds another listener, so calling this twice runs the lambda twice per selection;
 * reselect and unselect events are dropped.
 */
inline fun TabLayout.onTabSelected(
    crossinline onTabSelected: (tab: TabLayout.Tab) -> Unit
) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            onTabSelected.invoke(tab)
        }
    })
}

/**
 * A null reference also counts as disposed, so callers can check whether they need to subscribe
 * without a separate null test.
 */
val Disposable?.isNullOrDisposed: Boolean
    get() = this == null || this.isDisposed()

/**
 * Only onTextChanged is forwarded, and text is the whole current content after the edit. Each call
 * adds another watcher.
 */
fun EditText.onTextChanged(onTextChanged: (text: CharSequence) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(text: Editable?) {
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(text)
        }
    })
}

/**
 * Only a Retrofit HttpException with status 401 matches; network IOExceptions give false.
 */
val Throwable.isUnauthorized: Boolean
    get() = this is HttpException && this.code() == 401

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * Функция для получения Pair<Boolean, Boolean> исходя из кода ошибки.
 */
fun Throwable.shouldWriteToDBAndIgnore(): Pair<Boolean, Boolean> {
    // Branches are tried top to bottom. A 401 gives (true, false) and a 400 gives (false, true).
    // Any 5xx, an UnknownHostException or any other IOException gives (true, true). Everything
    // else, including other HTTP codes such as 404, gives (false, true).
    return when {
        this.isUnauthorized -> Pair(true, false)
        this is HttpException && this.code() == 400 -> Pair(false, true)
        this is HttpException && this.code() >= 500 -> Pair(true, true)
        this is UnknownHostException -> Pair(true, true)
        this is IOException -> Pair(true, true)
        else -> Pair(false, true)
    }
}

/**
 * BackTo(null) drops the stack back to its root, then Replace swaps that root for screen, leaving
 * screen as the only entry; the reverse order would keep earlier screens beneath it.
 */
fun Navigator.setLaunchScreen(screen: SupportAppScreen) {
    applyCommands(
        arrayOf(
            BackTo(null),
            Replace(screen)
        )
    )
}

/**
 * Only the ordinal is written, so reordering the enum's constants changes what bundles saved
 * earlier decode to.
 */
inline fun <reified T : Enum<T>> Bundle.putEnum(key: String, value: T) {
    putInt(key, value.ordinal)
}

/**
 * Функция расширения, для получения нашего Enum из Bundle
 */
inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T? {
    return if (this.containsKey(key)) {
        // enumValues returns constants in declaration order, so the stored ordinal indexes back to
        // the same constant.
        enumValues<T>()[getInt(key)]
    } else null
}

/**
 * Tells a missing key (null) apart from a stored 0, which getInt alone cannot, because it returns
 * 0 in both cases.
 */
fun Bundle.getNullableInt(key: String): Int? {
    return if (this.containsKey(key)) {
        return getInt(key)
    } else null
}

/**
 * Joins the runtime class's simple name and the hash code, for example "MainActivity_12345".
 */
val Any.objectScopeName: String
    get() = this::class.java.simpleName + "_" + this.hashCode()

/**
 * Returns null when the package manager reports no package with this name; flag 0 asks for no
 * extra metadata.
 */
fun Context.getAppName(packageName: String): String? {
    return try {
        val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
        packageManager.getApplicationLabel(applicationInfo).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

/**
 * Falls back to the bundled default_app drawable when the package is not found.
 */
fun ImageView.setImageIconByPackageName(packageName: String) {
    try {
        setImageDrawable(context.packageManager.getApplicationIcon(packageName))
    } catch (e: PackageManager.NameNotFoundException) {
        setImageDrawable(context.getDrawable(R.drawable.default_app))
    }
}

/**
 * Writes only the width into the existing layoutParams; the new size applies at the next layout
 * pass.
 */
fun View.drawEqualWidthView(
    @DimenRes
    startPadding: Int,
    @DimenRes
    endPadding: Int,
    columns: Int
) {
    this.layoutParams.width = calculateEqualWidth(this.resources, startPadding, endPadding, columns)
}

/**
 * The height is set to the same value as the width, giving a square cell.
 */
fun View.drawSquareView(
    @DimenRes
    startPadding: Int,
    @DimenRes
    endPadding: Int,
    columns: Int
) {
    val calculatedWidth = calculateEqualWidth(this.resources, startPadding, endPadding, columns)
    this.layoutParams.width = calculatedWidth
    this.layoutParams.height = calculatedWidth
}

private fun calculateEqualWidth(
    resources: Resources,
    @DimenRes
    startPadding: Int,
    @DimenRes
    endPadding: Int,
    columns: Int
): Int {
    // Divides the full screen width, not the parent's width, by columns, then subtracts both
    // paddings: 1080 px, 3 columns and paddings of 16 px each give 360 - 32 = 328 px. A resource
    // id of 0 means no padding.
    val deviceWidth = resources.displayMetrics.widthPixels
    val startPaddingPixels =
        if (startPadding != 0) resources.getDimensionPixelOffset(startPadding) else 0
    val endPaddingPixels =
        if (endPadding != 0) resources.getDimensionPixelOffset(endPadding) else 0
    return (deviceWidth / columns) - startPaddingPixels - endPaddingPixels
}

/**
 * Turns off zoom, scaling, drag highlighting, the description and the right axis, so the chart is
 * static with only the left Y axis; bottomExtraOffset adds that much extra space below the plot.
 */
fun LineChart.setDefaultState(bottomExtraOffset: Float) {
    this.setDoubleTapToZoomEnabled(false)
    this.setHighlightPerDragEnabled(false)
    this.setScaleXEnabled(false)
    this.setScaleYEnabled(false)
    this.description.isEnabled = false
    this.axisRight.isEnabled = false
    this.setPinchZoom(false)
    this.setExtraBottomOffset(bottomExtraOffset)
}

/**
 * textColorId is a colour resource id resolved through the context; the other values are copied
 * from the config as they are.
 */
fun XAxis.fillXAxis(context: Context, chartAxisConfig: ChartAxisConfig) {
    this.position = XAxis.XAxisPosition.BOTTOM
    this.valueFormatter = chartAxisConfig.valueFormatter
    this.textColor = ContextCompat.getColor(context, chartAxisConfig.textColorId)
    this.setDrawGridLines(chartAxisConfig.drawGridLines)
    this.setDrawAxisLine(chartAxisConfig.drawAxisLine)
    this.axisMinimum = chartAxisConfig.axisMin
    this.typeface = chartAxisConfig.typeface
}

/**
 * Same as fillXAxis except for label position, which the chart decides for a Y axis.
 */
fun YAxis.fillYAxis(context: Context, chartAxisConfig: ChartAxisConfig) {
    this.axisMinimum = chartAxisConfig.axisMin
    this.textColor = ContextCompat.getColor(context, chartAxisConfig.textColorId)
    this.valueFormatter = chartAxisConfig.valueFormatter
    this.setDrawAxisLine(chartAxisConfig.drawAxisLine)
    this.setDrawGridLines(chartAxisConfig.drawGridLines)
    this.typeface = chartAxisConfig.typeface
}

/**
 * Unlike getAppName, this lets NameNotFoundException propagate when the package is missing. It
 * chains icon to bitmap, bitmap to PNG bytes, and bytes to Base64.
 */
fun Context.getBase64Icon(packageName: String): String {
    val drawable = this.packageManager.getApplicationIcon(packageName)
    val bitmap = drawable.getBitmapFromDrawable()
    return bitmap.getBase64()
}

/**
 * Функция для преобразования Drawable в Bitmap
 */
private fun Drawable.getBitmapFromDrawable(): Bitmap {
    // From API 26 an icon may be an adaptive drawable rather than a BitmapDrawable, so it is drawn
    // onto a new ARGB bitmap of its intrinsic size. setBounds must precede draw so that it fills
    // the canvas. Below API 26 the drawable is cast to BitmapDrawable.
    val bmp =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val bitmap =
                Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            setBounds(0, 0, canvas.width, canvas.height)
            draw(canvas)
            bitmap
        } else {
            (this as BitmapDrawable).bitmap
        }
    return bmp
}

/**
 * Функция для преобразования Bitmap в Base 64 строку
 */
private fun Bitmap.getBase64(): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    // PNG is lossless, so the quality of 100 has no effect; NO_WRAP keeps the Base64 output on one
    // line without line breaks.
    this.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
    val byteArray = byteArrayOutputStream.toByteArray()
    return Base64.encodeToString(byteArray, Base64.NO_WRAP)
}


/**
 * Follows the java.util.List.hashCode scheme: start at 1, multiply by 31 and add each element's
 * hash, with nulls as 0. For example, [2, 3] gives 31 * (31 * 1 + 2) + 3 = 1026. Overflow wraps
 * around.
 */
fun <T> List<T>.calculateHash(): Int {
    return foldIndexed(1) { _, acc, any ->
        31 * acc + (any?.hashCode() ?: 0)
    }
}

fun Throwable.testLog() {
    // Logs only toString() of the throwable, so no stack trace is printed.
    Log.e("TEST_TAG", "error: $this")
}

/**
 * Uses the root view's window token, so any view in the window can close the keyboard; flag 0
 * requests no special hide behaviour.
 */
fun View.hideKeyboard() {
    (this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .apply { hideSoftInputFromWindow(this@hideKeyboard.rootView?.windowToken, 0) }
}

/**
 * Same as the LineChart version, but also turns off tap highlighting and the legend.
 */
fun BarChart.setDefaultState(bottomExtraOffset: Float) {
    this.setDoubleTapToZoomEnabled(false)
    this.setHighlightPerDragEnabled(false)
    this.setHighlightPerTapEnabled(false)
    this.setScaleXEnabled(false)
    this.setScaleYEnabled(false)
    this.legend.isEnabled = false
    this.description.isEnabled = false
    this.axisRight.isEnabled = false
    this.setPinchZoom(false)
    this.setExtraBottomOffset(bottomExtraOffset)
}

/**
 * Gives the system zone's current UTC offset in hours as a fraction, so +05:30 gives 19800 / 3600
 * = 5.5. Reading it at now reflects daylight saving.
 */
fun getTimeZone(): Float {
        val now = Instant.now()
        val offsetInSecond =
            ZoneId.systemDefault().rules.getOffset(now).totalSeconds.toFloat()
        return offsetInSecond / 3600
    }

/**
 * Changes only a string whose first character is lowercase. A character with a separate titlecase
 * form uses it, such as 'ǆ' becoming 'ǅ' rather than 'Ǆ'. Otherwise the first character is
 * uppercased with the given locale, so "istanbul" in a Turkish locale becomes "İstanbul". The rest
 * of the string is unchanged.
 */
fun String.capitalize(locale: Locale): String {
    if (isNotEmpty()) {
        val firstChar = this[0]
        if (firstChar.isLowerCase()) {
            return buildString {
                val titleChar = firstChar.titlecaseChar()
                if (titleChar != firstChar.uppercaseChar()) {
                    append(titleChar)
                } else {
                    append(this@capitalize.substring(0, 1).uppercase(locale))
                }
                append(this@capitalize.substring(1))
            }
        }
    }
    return this
}

fun View.visible(isVisible: Boolean) {
    // Hiding uses GONE, which also frees the view's layout space, unlike INVISIBLE.
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}

@SuppressLint("ClickableViewAccessibility")
inline fun EditText.setOnRightIconClickListener(
    crossinline onIconClickListener: () -> Unit
) {
    // Only ACTION_UP is checked; every other action returns false, so the EditText still handles
    // focus and cursor placement itself.
    this.setOnTouchListener { _, event ->
        when (event?.action) {
            MotionEvent.ACTION_UP -> {
                var isConsumed = false
                // compoundDrawables[2] is the right-hand drawable. A touch counts when its screen
                // x, rawX, is at least the view's right edge minus that icon's width.
                if (event.rawX >= (this.right - this.compoundDrawables[2].bounds.width())) {
                    onIconClickListener.invoke()
                    isConsumed = true
                }
                return@setOnTouchListener isConsumed
            }
            else -> return@setOnTouchListener false
        }

    }
}

/**
 * Consumes only the given IME action; any other action returns false so that default handling
 * runs.
 */
fun EditText.setOnEditorActionCustomListener(onEditorActionListener: () -> Unit, imeAction: Int) {
    this.setOnEditorActionListener { _, actionid, keyEvent ->
        if (actionid == imeAction) {
            onEditorActionListener.invoke()
            true
        } else false
    }
}
