package com.evrafen.zlq.activity;

final class AutoScrollRunnable implements Runnable {

  final MainActivity activity;

  AutoScrollRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Runs until the main screen is destroyed and clears autoPlaying, so it needs its own thread.
    // Each pass while autoPlaying posts the index, then calls nextBannerIndex.
    while (activity.autoPlaying) {
      if (activity.autoPlaying) {
        activity.handler.sendEmptyMessage(this.activity.bannerIndex.get());
        activity.nextBannerIndex();
      }
    }
  }

}
