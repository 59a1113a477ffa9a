/*
 * Shows the locally stored feature toggles as a list of switches backed by AppPreferences. The
 * fragment gives the adapter the same AppPreferences instance it reads the toggle list from. Each
 * row's checked state comes from that instance, and flipping a switch writes back to it.
 */
package at.talrerix.ts.features.developerSettings

import app.base.BaseListAdapter
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import at.talrerix.ts.R
import at.talrerix.ts.data.models.apiModels.LocalFeatureToggle
import at.talrerix.ts.data.models.featureToggles.FeatureToggleKey
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.binding.FeatureToggleItemBinding
import app.binding.FeatureTogglesBinding

@AndroidEntryPoint
class FeatureTogglesFragment : Hilt_FeatureTogglesFragment(R.layout.feature_toggles) {
    @Inject
    lateinit var sharedPref: AppPreferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FeatureTogglesBinding.bind(view)

        val adapter = ToggleAdapter(sharedPref)

        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        binding.recyclerView.setAdapter(adapter)

        // When the stored list is empty, nothing is submitted and the list stays blank.
        sharedPref.featureToggles.let {
            if (it.isNotEmpty()) {
                adapter.submitList(it)
            }
        }
    }

    class ToggleAdapter(private val sharedPref: AppPreferences) :
        BaseListAdapter<LocalFeatureToggle>(diffCallback) {

        companion object {
            /**
             * Rows are matched by featureId and compared by equality. A toggle that keeps its id
             * but gets a new title is rebound in place rather than treated as a new row.
             */
            private val diffCallback = object : DiffUtil.ItemCallback<LocalFeatureToggle>() {

                override fun areContentsTheSame(oldItem: LocalFeatureToggle, newItem: LocalFeatureToggle): Boolean {
                    return oldItem == newItem
                }

                override fun areItemsTheSame(oldItem: LocalFeatureToggle, newItem: LocalFeatureToggle): Boolean {
                    return oldItem.featureId == newItem.featureId
                }
            }
        }

        override fun getLayoutId(itemType: Int) = R.layout.feature_toggle_item

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding = FeatureToggleItemBinding.bind(holder.itemView)

            val item = getItem(position)
            binding.toggleSwitch.text = item.title
            binding.description.text = item.description

            // The switch state comes from the preference for the key, not from the list item. It
            // shows the current stored value even if the submitted list is stale.
            val isChecked =
                sharedPref.isFeatureToggleEnabled(FeatureToggleKey.fromId(item.featureId))

            binding.toggleSwitch.isChecked = isChecked

            binding.toggleSwitch.setOnCheckedChangeListener { btn, checked ->
                onToggle(holder, btn, checked)
            }
        }

        /**
         * The row is looked up by bindingAdapterPosition at click time, not the position captured
         * when binding. The write then goes to the row the holder shows now.
         */
        private fun onToggle(holder: RecyclerView.ViewHolder, button: CompoundButton, z: Boolean) {
            val key = getItem(holder.bindingAdapterPosition).featureId
            sharedPref.setFeatureToggle(
                FeatureToggleKey.fromId(key),
                z
            )
        }
    }
}
