/*
 * Serializes a ProjectData into an Android Parcel and rebuilds it from one, following the Parceler
 * library's ParcelWrapper contract. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read methods, which are public so a
 * caller can pass its own collection instead. write emits an identity number and then the fields
 * in one fixed order, booleans as the ints 1 or 0 and texts as strings. read consumes exactly that
 * order. An object already met in the same collection is written as its number alone and read back
 * as the instance already built.
 */
package de.lorletec.core.db.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one ProjectData so Android can move it through a Parcel; getParcel hands back the wrapped
 * instance, either the one passed in or the one rebuilt by the CREATOR.
 */
public class ProjectData$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.core.db.model.ProjectData>
{

  /**
   * The wrapped model. It is set once by the constructor and never replaced.
   */
  private de.lorletec.core.db.model.ProjectData projectData;

  public ProjectData$$Parcelable(de.lorletec.core.db.model.ProjectData projectData) {
    this.projectData = projectData;
  }

  @Override
  public int describeContents() {
    // Zero means the parcel carries no file descriptors; every field written below is an int or a
    // string.
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    // A new IdentityCollection per top-level write means identity numbers only deduplicate within
    // this one parcelling pass.
    write(projectData, parcel, flags, new IdentityCollection());
  }

  /**
   * The sequence of writes here is the wire format. Any field added, removed or moved must be
   * changed at the same position in read, or every later value is read into the wrong field.
   */
  static public void write(de.lorletec.core.db.model.ProjectData data, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an object not yet in the collection; any other value is the number it
    // was given earlier in this pass.
    int identity = identityMap.getKey(data);
    if (identity != -1) {
      // A repeated object costs one int. read sees a number it already holds and returns the
      // existing instance without reading fields.
      parcel.writeInt(identity);
    } else {
      // put registers the object and returns its new number, which goes first so read can register
      // the rebuilt instance under the same key.
      parcel.writeInt(identityMap.put(data));
      // Booleans travel as ints: true becomes 1 and false becomes 0, matching the readInt() == 1
      // tests in read.
      parcel.writeInt(data.enableAppointment ? 1 : 0);
      parcel.writeInt(data.enableFnCompanyFitness ? 1 : 0);
      parcel.writeInt(data.enableLuci ? 1 : 0);
      parcel.writeInt(data.enableRalvanex ? 1 : 0);
      // Parcel.writeString accepts null, so a missing text is carried as null and comes back as
      // null from readString.
      parcel.writeString(data.magazineContentType);
      parcel.writeInt(data.passport_number_mandatory ? 1 : 0);
      parcel.writeInt(data.enableRoutine ? 1 : 0);
      parcel.writeString(data.webRouteNews);
      parcel.writeString(data.separator_before_decimal);
      parcel.writeInt(data.hasOwnShopFn ? 1 : 0);
      parcel.writeString(data.exercisesContentType);
      parcel.writeString(data.webRouteEvent);
      parcel.writeInt(data.enableLesMillsBaseContent ? 1 : 0);
      parcel.writeInt(data.enableLesMillsGfContent ? 1 : 0);
      parcel.writeString(data.price_separator);
      // The id is not written first but in the middle of the field sequence, and read expects it
      // at this same position.
      parcel.writeString(data.id);
      parcel.writeInt(data.enable_bring_friend ? 1 : 0);
      parcel.writeString(data.webRoutePoi);
      parcel.writeInt(data.hasOwnShop ? 1 : 0);
      parcel.writeInt(data.enableFNSubscriptionFree ? 1 : 0);
      parcel.writeInt(data.enablePopups ? 1 : 0);
      parcel.writeString(data.trainingCatTitle);
      parcel.writeInt(data.enableRalvanexStudioUtilization ? 1 : 0);
      parcel.writeInt(data.enable_trial_training ? 1 : 0);
      parcel.writeInt(data.autoTrackWorkouts ? 1 : 0);
      parcel.writeInt(data.enableMemeberGroup ? 1 : 0);
      parcel.writeInt(data.shopPayStripe ? 1 : 0);
      parcel.writeInt(data.enableBodycheck ? 1 : 0);
      parcel.writeInt(data.enableMembershipManagement ? 1 : 0);
      parcel.writeInt(data.enablePsTechIntegration ? 1 : 0);
      parcel.writeInt(data.enableSportrick ? 1 : 0);
      parcel.writeInt(data.enableFitpoint ? 1 : 0);
      parcel.writeString(data.webRouteAttendEvent);
      parcel.writeInt(data.enableSMSActivation ? 1 : 0);
      parcel.writeInt(data.isCountryAllowed ? 1 : 0);
      parcel.writeInt(data.enableLesMillsFullContent ? 1 : 0);
      parcel.writeInt(data.enableCardioCockpit ? 1 : 0);
      parcel.writeInt(data.enableEvent ? 1 : 0);
      parcel.writeInt(data.enableMilon ? 1 : 0);
      parcel.writeInt(data.enableKaiserConnection ? 1 : 0);
      parcel.writeInt(data.bank_data_mandatory ? 1 : 0);
      parcel.writeString(data.webRoutePoiNews);
      parcel.writeInt(data.enableEsolution ? 1 : 0);
      parcel.writeInt(data.enableEgymWellpass ? 1 : 0);
      parcel.writeInt(data.enableCalculate ? 1 : 0);
      parcel.writeInt(data.enableWod ? 1 : 0);
      parcel.writeString(data.webBaseUrl);
      parcel.writeInt(data.enableBodyScanIQ ? 1 : 0);
      parcel.writeString(data.nutritionCatTitle);
      parcel.writeInt(data.enableQRCodeCheckIn ? 1 : 0);
      parcel.writeString(data.currency);
      parcel.writeInt(data.enablePsTechBridge ? 1 : 0);
      parcel.writeString(data.classScheduleContentType);
      parcel.writeInt(data.isMusicAllowed ? 1 : 0);
      parcel.writeInt(data.isBookingAllowed ? 1 : 0);
      parcel.writeInt(data.enableHC ? 1 : 0);
      parcel.writeInt(data.enableEsolutionBooking ? 1 : 0);
      parcel.writeInt(data.enableFNSubscription ? 1 : 0);
      parcel.writeInt(data.isLanguageAllowed ? 1 : 0);
      parcel.writeInt(data.isLivestreamsAllowed ? 1 : 0);
      parcel.writeInt(data.enablePhotoStream ? 1 : 0);
      parcel.writeInt(data.enableShowPoiCheckins ? 1 : 0);
      parcel.writeString(data.videosTutorialsContentType);
      parcel.writeInt(data.enableVirtualCoach ? 1 : 0);
      parcel.writeInt(data.enableCompanyFitness ? 1 : 0);
      parcel.writeInt(data.enableEsolutionAppt ? 1 : 0);
      parcel.writeString(data.currency_position);
      parcel.writeInt(data.enableWG ? 1 : 0);
      parcel.writeInt(data.isFnLivestreamsAllowed ? 1 : 0);
      parcel.writeInt(data.enable_lockers ? 1 : 0);
      parcel.writeString(data.companyFitnessContentType);
      parcel.writeInt(data.enableLesMillsCycleContent ? 1 : 0);
    }
  }

  @Override
  public de.lorletec.core.db.model.ProjectData getParcel() {
    return projectData;
  }

  /**
   * Android finds this object by the fixed field name CREATOR when it unparcels a
   * ProjectData$$Parcelable.
   */
  public static final android.os.Parcelable.Creator<ProjectData$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ProjectData$$Parcelable>() {


    @Override
    public ProjectData$$Parcelable[] newArray(int size) {
      // Only allocates the array; the slots stay null until Android fills them.
      return new ProjectData$$Parcelable[size];
    }

    @Override
    public ProjectData$$Parcelable createFromParcel(android.os.Parcel parcel) {
      // Each top-level unparcel starts with an empty collection, mirroring writeToParcel.
      return new ProjectData$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  /**
   * Rebuilds a ProjectData from the parcel's current position. It must run against bytes laid out
   * by write, with the same field order.
   */
  static public de.lorletec.core.db.model.ProjectData read(android.os.Parcel parcel, IdentityCollection identityMap) {
    // The first int is always the identity number that write put in front of the object.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A number that is reserved but not yet filled means the stream refers back to an object
      // still under construction, and this method cannot resolve that, so it throws.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // The number was seen earlier in this pass, so the fields were not written again and the
      // instance built then is returned.
      return (de.lorletec.core.db.model.ProjectData) identityMap.get(identity);
    }
    // The slot is reserved before any field is read, so a self-reference met while reading is
    // caught by the isReserved check above.
    int reservation = identityMap.reserve();
    de.lorletec.core.db.model.ProjectData data;
    data = new de.lorletec.core.db.model.ProjectData();
    // Registering the empty instance under the reservation at once fills the slot, so later
    // lookups of that key find an object rather than a reservation.
    identityMap.put(reservation, data);
    // Only an exact 1 becomes true; 0 or any other int read here becomes false.
    data.enableAppointment = parcel.readInt() == 1;
    data.enableFnCompanyFitness = parcel.readInt() == 1;
    data.enableLuci = parcel.readInt() == 1;
    data.enableRalvanex = parcel.readInt() == 1;
    data.magazineContentType = parcel.readString();
    data.passport_number_mandatory = parcel.readInt() == 1;
    data.enableRoutine = parcel.readInt() == 1;
    data.webRouteNews = parcel.readString();
    data.separator_before_decimal = parcel.readString();
    data.hasOwnShopFn = parcel.readInt() == 1;
    data.exercisesContentType = parcel.readString();
    data.webRouteEvent = parcel.readString();
    data.enableLesMillsBaseContent = parcel.readInt() == 1;
    data.enableLesMillsGfContent = parcel.readInt() == 1;
    data.price_separator = parcel.readString();
    data.id = parcel.readString();
    data.enable_bring_friend = parcel.readInt() == 1;
    data.webRoutePoi = parcel.readString();
    data.hasOwnShop = parcel.readInt() == 1;
    data.enableFNSubscriptionFree = parcel.readInt() == 1;
    data.enablePopups = parcel.readInt() == 1;
    data.trainingCatTitle = parcel.readString();
    data.enableRalvanexStudioUtilization = parcel.readInt() == 1;
    data.enable_trial_training = parcel.readInt() == 1;
    data.autoTrackWorkouts = parcel.readInt() == 1;
    data.enableMemeberGroup = parcel.readInt() == 1;
    data.shopPayStripe = parcel.readInt() == 1;
    data.enableBodycheck = parcel.readInt() == 1;
    data.enableMembershipManagement = parcel.readInt() == 1;
    data.enablePsTechIntegration = parcel.readInt() == 1;
    data.enableSportrick = parcel.readInt() == 1;
    data.enableFitpoint = parcel.readInt() == 1;
    data.webRouteAttendEvent = parcel.readString();
    data.enableSMSActivation = parcel.readInt() == 1;
    data.isCountryAllowed = parcel.readInt() == 1;
    data.enableLesMillsFullContent = parcel.readInt() == 1;
    data.enableCardioCockpit = parcel.readInt() == 1;
    data.enableEvent = parcel.readInt() == 1;
    data.enableMilon = parcel.readInt() == 1;
    data.enableKaiserConnection = parcel.readInt() == 1;
    data.bank_data_mandatory = parcel.readInt() == 1;
    data.webRoutePoiNews = parcel.readString();
    data.enableEsolution = parcel.readInt() == 1;
    data.enableEgymWellpass = parcel.readInt() == 1;
    data.enableCalculate = parcel.readInt() == 1;
    data.enableWod = parcel.readInt() == 1;
    data.webBaseUrl = parcel.readString();
    data.enableBodyScanIQ = parcel.readInt() == 1;
    data.nutritionCatTitle = parcel.readString();
    data.enableQRCodeCheckIn = parcel.readInt() == 1;
    data.currency = parcel.readString();
    data.enablePsTechBridge = parcel.readInt() == 1;
    data.classScheduleContentType = parcel.readString();
    data.isMusicAllowed = parcel.readInt() == 1;
    data.isBookingAllowed = parcel.readInt() == 1;
    data.enableHC = parcel.readInt() == 1;
    data.enableEsolutionBooking = parcel.readInt() == 1;
    data.enableFNSubscription = parcel.readInt() == 1;
    data.isLanguageAllowed = parcel.readInt() == 1;
    data.isLivestreamsAllowed = parcel.readInt() == 1;
    data.enablePhotoStream = parcel.readInt() == 1;
    data.enableShowPoiCheckins = parcel.readInt() == 1;
    data.videosTutorialsContentType = parcel.readString();
    data.enableVirtualCoach = parcel.readInt() == 1;
    data.enableCompanyFitness = parcel.readInt() == 1;
    data.enableEsolutionAppt = parcel.readInt() == 1;
    data.currency_position = parcel.readString();
    data.enableWG = parcel.readInt() == 1;
    data.isFnLivestreamsAllowed = parcel.readInt() == 1;
    data.enable_lockers = parcel.readInt() == 1;
    data.companyFitnessContentType = parcel.readString();
    data.enableLesMillsCycleContent = parcel.readInt() == 1;
    // The finished instance is also stored under the identity number read from the stream, so a
    // later back-reference carrying that number resolves to it.
    identityMap.put(identity, data);
    return data;
  }
}
