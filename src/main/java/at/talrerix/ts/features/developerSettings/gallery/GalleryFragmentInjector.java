package at.talrerix.ts.features.developerSettings.gallery;

/**
 * GalleryBaseFragment casts its generated component to this type and calls inject once.
 */
public interface GalleryFragmentInjector {
  void inject(TicketGalleryFragment ticketGalleryFragment);
}
