/*
 * Shows a fixed list of apps in a RecyclerView. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills that row from apps at its position. It then attaches a ClickHandler built
 * from this adapter and the row's app.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recommendation.more.AppInfo
import com.melralor.white.noise.lullabies.R
import listener.ClickHandler

/** The recommendation screen's list: one row (name, description) per app; a tap hands the app to onClick. */
class AppsAdapter(private val apps: ArrayList<AppInfo>, private val onClick: (AppInfo) -> Unit) :
    RecyclerView.Adapter<AppsAdapter.Holder>() {

    /**
     * Looks up the two text views once per inflated row, so a recycled row reuses them when it is
     * bound again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.appName)
        val description: TextView = view.findViewById(R.id.appDescription)
    }

    fun onAppClick(appInfo: AppInfo) = onClick(appInfo)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.recommendation_app_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val app = apps[position]
        holder.name.text = app.name
        holder.description.text = app.description
        // A new listener on each bind keeps a recycled row's tap tied to the app that row now
        // shows.
        holder.itemView.setOnClickListener(ClickHandler(this, app))
    }

    override fun getItemCount() = apps.size
}
