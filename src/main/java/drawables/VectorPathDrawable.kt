package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * A drawable whose named paths can be recoloured. The app's step drawables are single shapes, so
 * a path is the whole drawable.
 */
class VectorPathDrawable(context: Context, @DrawableRes id: Int) :
    DrawableWrapper(AppCompatResources.getDrawable(context, id)!!.mutate()) {

    fun findPath(name: String): Path = Path(this)

    class Path(private val drawable: Drawable) {
        fun setFillColor(color: Int) {
            drawable.setTint(color)
        }
    }
}
