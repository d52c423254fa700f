/*
 * Binds each plan to a single-choice row labelled with its title, or its product id when there is
 * no title. Tapping a row makes it the selected plan and rebinds every row, so only that row shows
 * as checked.
 */
package plans

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import purchase.PlanItem

/** The premium plans as a single-choice list; the first plan starts selected. */
class PlanAdapter(private val plans: List<PlanItem>) : RecyclerView.Adapter<PlanAdapter.Holder>() {

    @JvmField
    var selectedPlan: PlanItem? = plans.firstOrNull()

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView)

    override fun getItemCount(): Int = plans.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val plan = plans[position]
        holder.view.text = plan.title ?: plan.productId
        // This compares by identity, so a plan is checked only when it is the very object from
        // this list.
        holder.view.isChecked = plan === selectedPlan
        holder.view.setOnClickListener {
            selectedPlan = plan
            notifyDataSetChanged()
        }
    }
}
