package app.ads3;

import collection.Lambda;

import core.Unit;

import functions.Function0;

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
    controller.dialog.a();
    controller.adHolder.show(controller.getActivity());
    return Unit.INSTANCE;
  }
}
