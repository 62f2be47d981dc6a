package app.ads3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Run once a loaded ad may be shown, right away or after a delay. Shows the loaded ad.
 */
public final class LoadedAdCallback extends Lambda implements Function0 {

  public final AdOpenController controller;

  public LoadedAdCallback(AdOpenController controller) {
    super(0);
    this.controller = controller;
  }

  @Override
  public Object invoke() {
    // Close the loading dialog first. show throws if the ad was cleared before this ran.
    controller.dialog.dismiss();
    controller.adHolder.show(controller.getActivity());
    return Unit.INSTANCE;
  }
}
