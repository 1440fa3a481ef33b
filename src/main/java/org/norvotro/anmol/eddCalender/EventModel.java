/*
 * Holds one calendar event with the beneficiary, facility and worker details attached to it, and
 * implements Parcelable so it can be passed between Android components inside a Bundle or Intent.
 * The public constructor fills only the fields shown on the calendar. Every other String stays
 * null until its setter runs, and image stays -1. writeToParcel and the Parcel constructor must
 * list the fields in exactly the same order and with the same read and write types. A Parcel is
 * read by position, so a mismatch quietly shifts every later value into the wrong field.
 */
package org.norvotro.anmol.eddCalender;

import android.os.Parcel;
import android.os.Parcelable;

public  class EventModel implements Parcelable
{
    private String strDate;
    private String strStartTime;
    private String strEndTime;
    private String strName;
    private String ashaName;
    private String address;
    /**
     * The default of -1 survives the public constructor, because no constructor argument or setter
     * assigns image. Only the Parcel constructor overwrites it.
     */
    private int image = -1;
    private String motherOrChild;
    private String stateCode;
    private String districtCode;
    private String ruralUrban;
    private String healthBlockCode;
    private String talukaCode;
    private String healthFacilityType;
    private String healthFacilityCode;
    private String healthSubfacilityCode;
    private String villageCode;
    private String anmId;
    private String beneficiaryId;
    private String beneficiaryEddDate;
    private String facilityType;
    private String facilityCode;
    private String otherFacility;
    private String deliveryDate;
    private String mobileId;
    private String hrp;
    private String hrpOther;
    private String anmName;
    private String anmMobileNumber;
    private String beneficiaryMobileNumber;
    private String strMPID;
    private String village;

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * Declared after its accessors, but what matters is its place in writeToParcel and the Parcel
     * constructor: it is the second-to-last value in both.
     */
    private String place;

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    /**
     * The last value in the parcel. A new field has to be added at the same position in both
     * writeToParcel and the Parcel constructor, for example at the end of each, to keep the two in
     * step.
     */
    private String reg_date;
    /**
     * Rebuilds an event by reading values in the order writeToParcel wrote them. motherOrChild
     * comes first, then the date, time, name, ashaName and address strings, then image as the only
     * int. After that come the codes and beneficiary details, ending with village, place and
     * reg_date. readString returns null wherever null was written, so unset fields come back as
     * null rather than empty strings.
     */
    protected EventModel(Parcel in) {
        motherOrChild = in.readString();
        strDate = in.readString();
        strStartTime = in.readString();
        strEndTime = in.readString();
        strName = in.readString();
        ashaName = in.readString();
        address = in.readString();
        // The only int in the parcel. It must stay readInt to match writeInt in writeToParcel, or
        // every following string would be read from the wrong offset.
        image = in.readInt();
        stateCode= in.readString();
        districtCode= in.readString();
        ruralUrban= in.readString();
        healthBlockCode= in.readString();
        talukaCode= in.readString();
        healthFacilityType= in.readString();
        healthFacilityCode= in.readString();
        healthSubfacilityCode= in.readString();
        villageCode= in.readString();
        anmId= in.readString();
        beneficiaryId= in.readString();
        beneficiaryEddDate= in.readString();
        facilityType= in.readString();
        facilityCode= in.readString();
        otherFacility= in.readString();
        deliveryDate= in.readString();
        mobileId= in.readString();
        hrp= in.readString();
        hrpOther= in.readString();
        anmName= in.readString();
        anmMobileNumber= in.readString();
        beneficiaryMobileNumber= in.readString();
        strMPID = in.readString();
        village = in.readString();
        place = in.readString();
        reg_date = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR. Android calls createFromParcel to rebuild a single
     * instance and newArray to allocate a typed array.
     */
    public static final Creator<EventModel> CREATOR = new Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel in) {
            return new EventModel(in);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };

    /**
     * Sets only the display fields, storing mpid as strMPID. Codes, IDs, phone numbers, place and
     * reg_date stay null, and image stays -1. They are still written to the parcel as null, so an
     * object built here survives a round trip unchanged.
     */
    public EventModel(String strDate, String strStartTime, String strEndTime, String strName, String motherOrChild,String address,String ashaName,String mpid,String village)
    {
        this.strDate = strDate;
        this.strStartTime = strStartTime;
        this.strEndTime = strEndTime;
        this.strName = strName;
        this.motherOrChild = motherOrChild;
        this.address = address;
        this.ashaName=ashaName;
        this.strMPID=mpid;
        this.village=village;
    }



    /**
     * Returns 0 because no field holds a file descriptor, which is the only special content this
     * value reports.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes every field, including those left null, in a fixed order that the Parcel constructor
     * mirrors line for line. flags goes unused because no field is itself a Parcelable that could
     * react to it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(motherOrChild);
        dest.writeString(strDate);
        dest.writeString(strStartTime);
        dest.writeString(strEndTime);
        dest.writeString(strName);
        dest.writeString(ashaName);
        dest.writeString(address);
        dest.writeInt(image);
        dest.writeString(stateCode);
        dest.writeString(districtCode);
        dest.writeString(ruralUrban);
        dest.writeString(healthBlockCode);
        dest.writeString(talukaCode);
        dest.writeString(healthFacilityType);
        dest.writeString(healthFacilityCode);
        dest.writeString(healthSubfacilityCode);
        dest.writeString(villageCode);
        dest.writeString(anmId);
        dest.writeString(beneficiaryId);
        dest.writeString(beneficiaryEddDate);
        dest.writeString(facilityType);
        dest.writeString(facilityCode);
        dest.writeString(otherFacility);
        dest.writeString(deliveryDate);
        dest.writeString(mobileId);
        dest.writeString(hrp);
        dest.writeString(hrpOther);
        dest.writeString(anmName);
        dest.writeString(anmMobileNumber);
        dest.writeString(beneficiaryMobileNumber);
        dest.writeString(strMPID);
        dest.writeString(village);
        dest.writeString(place);
        dest.writeString(reg_date);
    }
    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setRuralUrban(String ruralUrban) {
        this.ruralUrban = ruralUrban;
    }

    public String getHealthBlockCode() {
        return healthBlockCode;
    }

    public void setHealthBlockCode(String healthBlockCode) {
        this.healthBlockCode = healthBlockCode;
    }

    public String getTalukaCode() {
        return talukaCode;
    }

    public void setTalukaCode(String talukaCode) {
        this.talukaCode = talukaCode;
    }

    public String getHealthFacilityType() {
        return healthFacilityType;
    }

    public void setHealthFacilityType(String healthFacilityType) {
        this.healthFacilityType = healthFacilityType;
    }

    public String getHealthFacilityCode() {
        return healthFacilityCode;
    }

    public void setHealthFacilityCode(String healthFacilityCode) {
        this.healthFacilityCode = healthFacilityCode;
    }

    public String getHealthSubfacilityCode() {
        return healthSubfacilityCode;
    }

    public void setHealthSubfacilityCode(String healthSubfacilityCode) {
        this.healthSubfacilityCode = healthSubfacilityCode;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public String getAnmId() {
        return anmId;
    }

    public void setAnmId(String anmId) {
        this.anmId = anmId;
    }

    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(String beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public String getBeneficiaryEddDate() {
        return beneficiaryEddDate;
    }

    public void setBeneficiaryEddDate(String beneficiaryEddDate) {
        this.beneficiaryEddDate = beneficiaryEddDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getHrp() {
        return hrp;
    }

    public void setHrp(String hrp) {
        this.hrp = hrp;
    }

    public String getHrpOther() {
        return hrpOther;
    }

    public void setHrpOther(String hrpOther) {
        this.hrpOther = hrpOther;
    }

    public String getAnmName() {
        return anmName;
    }

    public void setAnmName(String anmName) {
        this.anmName = anmName;
    }

    public String getAnmMobileNumber() {
        return anmMobileNumber;
    }

    public void setAnmMobileNumber(String anmMobileNumber) {
        this.anmMobileNumber = anmMobileNumber;
    }

    public String getBeneficiaryMobileNumber() {
        return beneficiaryMobileNumber;
    }

    public void setBeneficiaryMobileNumber(String beneficiaryMobileNumber) {
        this.beneficiaryMobileNumber = beneficiaryMobileNumber;
    }

    public String getMobileId() {
        return mobileId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public String getStrDate() {
        return strDate;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public String getStrName() {
        return strName;
    }

    public int getImage() {
        return image;
    }

    public String getMotherOrChild() {

        return motherOrChild;
    }

    public void setMotherOrChild(String motherOrChild) {
        this.motherOrChild = motherOrChild;
    }

    public String getAddress() {

        return address;
    }

    public String getAshaName() {
        return ashaName;
    }

    public String getStrMPID() {
        return strMPID;
    }

    public String getVillage() {
        return village;
    }
}
