package listener

import adapters.AppsAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MultiDialog
import colors.ColorAdapter
import colors.ColorPalette
import com.melralor.white.noise.lullabies.R
import app.recommendation.more.AppInfo

/**
 * A row of the recommended apps (kind 0) hands its app to the list; the colour picker's select
 * button (kind 1) hands the picked swatch's colour to the dialog, then closes it.
 */
internal class ClickHandler : View.OnClickListener
{
	private val kind: Int
	private val target: Any
	private val argument: Any
	private constructor(kind: Int, target: Any, argument: Any) : super()
	{
		this.kind = kind
		this.target = target
		this.argument = argument
	}
	internal constructor(connectionProvider: AppsAdapter, appInfo: AppInfo) : this(0, connectionProvider, appInfo)
	internal constructor(button: View, multiDialog: MultiDialog) : this(1, button, multiDialog)
	override fun onClick(view: View)
	{
		when (kind)
		{
			0 -> // ConnectionProvider constructor
			{
				val connectionProvider = target as AppsAdapter
				val appInfo = argument as AppInfo
				connectionProvider.onAppClick(appInfo)
			}
			
			1 -> // MultiDialog constructor
			{
				val button = target as View
				val multiDialog = argument as MultiDialog
				val colorPickerRecyclerView = button.findViewById<RecyclerView>(R.id.color_picker_dialog_recycler_view)
				val colorPickerAdapter = colorPickerRecyclerView.adapter as ColorAdapter
				val colorItemHolder = colorPickerAdapter.selectedHolder
				// If no colour holder is selected, nothing is passed on, but the dialog is still
				// dismissed.
				colorItemHolder?.let { multiDialog.onColorSelected(ColorPalette.colors[it.bindingAdapterPosition]) }
				multiDialog.dismiss()
			}
		}
	}
}
