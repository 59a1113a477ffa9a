/*
 * Shows the open-source license list as a Compose screen inside a fragment. onViewCreated binds
 * the inflated view and sets Compose content on its root. That content is an AppScaffold holding a
 * Scaffold whose top bar shows a localized title and a close button that navigates up. The
 * aboutlibraries LibrariesContainer draws the list below the bar. The labels field is read while
 * composing, so it must already be injected by then, or the lateinit read throws.
 */
package at.talrerix.ts.features.libraries

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import at.talrerix.ts.R
import app.binding.ComposeHostBinding
import com.mikepenz.aboutlibraries.ui.compose.LibrariesContainer
import com.mikepenz.aboutlibraries.ui.compose.LibraryDefaults
import compose.AppScaffold
import javax.inject.Inject
import labels.Labels

class LibrariesFragment : HiltLibrariesFragment(R.layout.fragment_libraries) {

    @Inject
    lateinit var labels: Labels
    /**
     * Assigned only in onViewCreated; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: ComposeHostBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setContent is called on the binding's root, so the fragment_libraries layout root must
        // be the Compose host that ComposeHostBinding describes.
        binding = ComposeHostBinding.bind(view)
        binding.root.setContent {
            AppScaffold {
                // Only the Scaffold's top padding is passed to the list, so the list starts below
                // the app bar while the other edges stay flush.
                Scaffold(topBar = {
                    TopAppBar(title = {
                        Text(
                            labels["footer.legal.items.openSourceLicenses.text"],
                            maxLines = 1
                        )
                    }, modifier = Modifier.shadow(8.dp), actions = {
                        IconButton(onClick = { findNavController().navigateUp() }) {
                            // The close icon sits in the bar's actions slot, and its label-driven
                            // content description is what accessibility services announce.
                            Icon(
                                imageVector = Icons.Filled.ArrowBack,
                                contentDescription = labels["navigation.closeButton.altText"]
                            )
                        }
                    }, backgroundColor = MaterialTheme.colors.secondary)
                }) { paddingValues ->
                    LibrariesContainer(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = paddingValues.calculateTopPadding()),
                        showVersion = false,
                        colors = LibraryDefaults.libraryColors(
                            badgeBackgroundColor = MaterialTheme.colors.onBackground,
                            badgeContentColor = MaterialTheme.colors.error
                        )
                    )
                }
            }
        }
    }
}
