/*
 * Gives typed access to the views of an info card whose root is a ConstraintLayout. Only the
 * static bind method creates instances: it looks up eight children by id below the given root in a
 * fixed order and stops at the first one not found, throwing with that id's resource name. When
 * all eight are found it casts the root and passes every reference to the private constructor,
 * after which callers read the public final fields or getRoot.
 */
package app.binding;

import at.talrerix.ts.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import at.talrerix.ts.views.custom.TsTextView;
import at.talrerix.ts.views.custom.infocard.InfoCardPlatformAndDurationView;
import at.talrerix.ts.views.custom.infocard.InfoCardTimeView;
import at.talrerix.ts.views.custom.vehicle.ConnectionStripView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoCardBinding2 implements ViewBinding {
  /**
   * Exposed only through getRoot, which implements the ViewBinding method, while the children are
   * public fields.
   */
  private final ConstraintLayout rootLayout;
  public final Guideline startGuideline;
  public final Guideline endGuideline;
  public final InfoCardPlatformAndDurationView platformDurationView;
  public final InfoCardTimeView departureTimeView;
  public final InfoCardTimeView arrivalTimeView;
  public final TsTextView delayText;
  public final TsTextView durationText;
  public final ConnectionStripView connectionStrip;

  /**
   * Only called from bind after every lookup succeeded, so none of the arguments it receives from
   * there is null.
   */
  private InfoCardBinding2(ConstraintLayout rootLayout, Guideline startGuideline,
      Guideline endGuideline, InfoCardPlatformAndDurationView platformDurationView,
      InfoCardTimeView departureTimeView, InfoCardTimeView arrivalTimeView,
      TsTextView delayText, TsTextView durationText,
      ConnectionStripView connectionStrip) {
    this.rootLayout = rootLayout;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.platformDurationView = platformDurationView;
    this.departureTimeView = departureTimeView;
    this.arrivalTimeView = arrivalTimeView;
    this.delayText = delayText;
    this.durationText = durationText;
    this.connectionStrip = connectionStrip;
  }

  public static InfoCardBinding2 bind(View root) {
    // Set before each lookup so that, after a break, it still holds the id that failed; the first
    // statement in the block assigns it, which keeps it definitely assigned at every break.
    int id;
    // Any missing child leaves the block; its id is then reported.
    missingId:
    {
      id = R.id.infoCardStartGuideline;
      // A view with this id but of another class makes the cast throw ClassCastException instead
      // of reaching the null check.
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(root, id);
      if (startGuideline == null) {
        break missingId;
      }
      id = R.id.infoCardEndGuideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(root, id);
      if (endGuideline == null) {
        break missingId;
      }
      id = R.id.infoCardPlatformDurationView;
      InfoCardPlatformAndDurationView platformDurationView = (InfoCardPlatformAndDurationView) ViewBindings.findChildViewById(root, id);
      if (platformDurationView == null) {
        break missingId;
      }
      id = R.id.infoCardDepartureTimeView;
      InfoCardTimeView departureTimeView = (InfoCardTimeView) ViewBindings.findChildViewById(root, id);
      if (departureTimeView == null) {
        break missingId;
      }
      id = R.id.infoCardArrivalTimeView;
      InfoCardTimeView arrivalTimeView = (InfoCardTimeView) ViewBindings.findChildViewById(root, id);
      if (arrivalTimeView == null) {
        break missingId;
      }
      id = R.id.infoCardDelayText;
      TsTextView delayText = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (delayText == null) {
        break missingId;
      }
      id = R.id.infoCardDurationText;
      TsTextView durationText = (TsTextView) ViewBindings.findChildViewById(root, id);
      if (durationText == null) {
        break missingId;
      }
      id = R.id.infoCardConnectionStrip;
      ConnectionStripView connectionStrip = (ConnectionStripView) ViewBindings.findChildViewById(root, id);
      if (connectionStrip == null) {
        break missingId;
      }
      // The root itself is cast, so binding a tree whose root is not a ConstraintLayout fails here
      // with ClassCastException even when all eight children exist.
      return new InfoCardBinding2((ConstraintLayout) root, startGuideline, endGuideline,
          platformDurationView, departureTimeView, arrivalTimeView, delayText, durationText,
          connectionStrip);
    }
    // Example: if the first six lookups succeed and durationText is missing, id is
    // R.id.infoCardDurationText and the message ends with that entry's name in package:type/entry
    // form.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
