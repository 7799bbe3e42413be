/*
 * Holds one patient assessment as plain fields with one getter and one setter each, and does
 * nothing else. No setter checks or converts its value, or links it to another field, so related
 * entries such as a device flag and its size can disagree. Booleans start false, ints start at 0
 * and Strings start null until set. Because the class is Serializable and every field is a
 * primitive or a String, an instance can be put whole into a Bundle or an Intent extra.
 */
package com.galdelor.navil.flightambulance_ef;

import java.io.Serializable;

/**
 * A patient's assessment, the fields of the assessment tab.
 */
public class AssessmentDetails implements Serializable {

	/**
	 * Alert, arousable, drowsy and sedated are Strings, not booleans, so each holds whatever text
	 * the caller gives, or null if it was never set.
	 */
	private String alert;
	private String arousable;
	private String arterialLineLocation;
	/**
	 * bedSoreSize is a String, unlike the int device sizes below, so it can hold units or
	 * dimensions exactly as written.
	 */
	private String bedSoreLocation;
	private String bedSoreSize;
	private String behaviour;
	private String bruisesLocation;
	/**
	 * Kept as text, so no numeric range is checked here; "72" and "seventy-two" are both stored
	 * unchanged.
	 */
	private String cardiacRate;
	/**
	 * Breath-sound flags such as crackles, rhonchi and stridor are independent booleans, so any
	 * combination, including all false, can be stored.
	 */
	private boolean crackles;
	private String drowsy;
	/**
	 * drySkin, pinkSkin and warmSkin are separate booleans, and nothing here stops a contradictory
	 * mix.
	 */
	private boolean drySkin;
	/**
	 * The flag and the size are independent: setEtt(false) leaves ettSize as it was, and an
	 * ettSize of 0 reads the same as one never set.
	 */
	private boolean ett;
	private int ettSize;
	private boolean externalPacing;
	/**
	 * Eye, speech and behaviour entries are Strings, so whatever scale or wording the caller uses
	 * is stored as given.
	 */
	private String eyesOpening;
	/**
	 * faceMaskSize is read whatever faceMask holds; nothing here sets it to zero when the mask
	 * flag is turned off.
	 */
	private boolean faceMask;
	private int faceMaskSize;
	private String heartSounds;
	private boolean internalPacing;
	private String ivDripLocation;
	private String jugularVenousPressure;
	private boolean laboured;
	/**
	 * The size field is laryngealSize, without the Mask part that faceMaskSize keeps, so its
	 * accessors are getLaryngealSize and setLaryngealSize.
	 */
	private boolean laryngealMask;
	private int laryngealSize;
	/**
	 * leftPupil and rightPupil are set separately; nothing here compares them or copies one to the
	 * other.
	 */
	private String leftPupil;
	/**
	 * lipMarkingLength is an int, so a fractional length such as 21.5 has to be rounded by the
	 * caller before setLipMarkingLength.
	 */
	private boolean lipMarking;
	private int lipMarkingLength;
	private boolean nasalOxygen;
	private boolean npAirway;
	private boolean nrm;
	/**
	 * The record's id, null until set. ImagesFragment fills the field of the same name on its file
	 * records with the selected patient's id.
	 */
	private String objectId;
	private boolean oralAirway;
	private String oxygenFlow;
	/**
	 * pacerCurrent and pacerRate are ints while pacerMode and pacerSensitivity are Strings. None
	 * of them depends on externalPacing or internalPacing being true.
	 */
	private int pacerCurrent;
	private String pacerMode;
	private int pacerRate;
	private String pacerSensitivity;
	/**
	 * painScore defaults to 0, so a record with pain false and one with pain true and score 0 both
	 * return 0 from getPainScore; only isPain tells them apart.
	 */
	private boolean pain;
	private int painScore;
	private String painType;
	private boolean pinkSkin;
	/**
	 * The pressure-cycle values, volumeCycleVt and ventillatorMode are kept as text, so their
	 * units and number format are whatever the caller stored.
	 */
	private String pressureCyclePh;
	private String pressureCyclePl;
	private boolean retraction;
	private boolean rhonchi;
	private String rhythm;
	private String rightPupil;
	/**
	 * secretionDesc does not depend on the secretions flag and can be non-null while secretions is
	 * false.
	 */
	private String secretionDesc;
	private boolean secretions;
	private String sedated;
	private String sedationType;
	private boolean shallow;
	private String speech;
	private boolean stridor;
	private boolean symmetrical;
	private boolean traumaNoted;
	/**
	 * An int, not a boolean. ImagesFragment sets the field of the same name on FileDetails to
	 * FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER; here it stays 0 until set.
	 */
	private int updatedServer;
	private boolean ventiMask;
	private String ventillatorMode;
	private String volumeCycleVt;
	private boolean warmSkin;

	/**
	 * Every getter returns the field as stored and every setter overwrites it without any check,
	 * so a setter given null makes later reads return null.
	 */
	public String getAlert() {
		return alert;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}
	public String getArousable() {
		return arousable;
	}
	public void setArousable(String arousable) {
		this.arousable = arousable;
	}
	public String getArterialLineLocation() {
		return arterialLineLocation;
	}
	public void setArterialLineLocation(String arterialLineLocation) {
		this.arterialLineLocation = arterialLineLocation;
	}
	public String getBedSoreLocation() {
		return bedSoreLocation;
	}
	public void setBedSoreLocation(String bedSoreLocation) {
		this.bedSoreLocation = bedSoreLocation;
	}
	public String getBedSoreSize() {
		return bedSoreSize;
	}
	public void setBedSoreSize(String bedSoreSize) {
		this.bedSoreSize = bedSoreSize;
	}
	public String getBehaviour() {
		return behaviour;
	}
	public void setBehaviour(String behaviour) {
		this.behaviour = behaviour;
	}
	public String getBruisesLocation() {
		return bruisesLocation;
	}
	public void setBruisesLocation(String bruisesLocation) {
		this.bruisesLocation = bruisesLocation;
	}
	public String getCardiacRate() {
		return cardiacRate;
	}
	public void setCardiacRate(String cardiacRate) {
		this.cardiacRate = cardiacRate;
	}
	/**
	 * Boolean properties use the is prefix for their getters, as bean-style property mapping
	 * expects, so the property crackles maps to isCrackles and setCrackles.
	 */
	public boolean isCrackles() {
		return crackles;
	}
	public void setCrackles(boolean crackles) {
		this.crackles = crackles;
	}
	public String getDrowsy() {
		return drowsy;
	}
	public void setDrowsy(String drowsy) {
		this.drowsy = drowsy;
	}
	public boolean isDrySkin() {
		return drySkin;
	}
	public void setDrySkin(boolean drySkin) {
		this.drySkin = drySkin;
	}
	public boolean isEtt() {
		return ett;
	}
	public void setEtt(boolean ett) {
		this.ett = ett;
	}
	public int getEttSize() {
		return ettSize;
	}
	/**
	 * Zero and negative sizes are stored as given; nothing rejects them.
	 */
	public void setEttSize(int ettSize) {
		this.ettSize = ettSize;
	}
	public boolean isExternalPacing() {
		return externalPacing;
	}
	public void setExternalPacing(boolean externalPacing) {
		this.externalPacing = externalPacing;
	}
	public String getEyesOpening() {
		return eyesOpening;
	}
	public void setEyesOpening(String eyesOpening) {
		this.eyesOpening = eyesOpening;
	}
	public boolean isFaceMask() {
		return faceMask;
	}
	public void setFaceMask(boolean faceMask) {
		this.faceMask = faceMask;
	}
	public int getFaceMaskSize() {
		return faceMaskSize;
	}
	public void setFaceMaskSize(int faceMaskSize) {
		this.faceMaskSize = faceMaskSize;
	}
	public String getHeartSounds() {
		return heartSounds;
	}
	public void setHeartSounds(String heartSounds) {
		this.heartSounds = heartSounds;
	}
	public boolean isInternalPacing() {
		return internalPacing;
	}
	public void setInternalPacing(boolean internalPacing) {
		this.internalPacing = internalPacing;
	}
	public String getIvDripLocation() {
		return ivDripLocation;
	}
	public void setIvDripLocation(String ivDripLocation) {
		this.ivDripLocation = ivDripLocation;
	}
	public String getJugularVenousPressure() {
		return jugularVenousPressure;
	}
	public void setJugularVenousPressure(String jugularVenousPressure) {
		this.jugularVenousPressure = jugularVenousPressure;
	}
	public boolean isLaboured() {
		return laboured;
	}
	public void setLaboured(boolean laboured) {
		this.laboured = laboured;
	}
	public boolean isLaryngealMask() {
		return laryngealMask;
	}
	public void setLaryngealMask(boolean laryngealMask) {
		this.laryngealMask = laryngealMask;
	}
	public int getLaryngealSize() {
		return laryngealSize;
	}
	public void setLaryngealSize(int laryngealSize) {
		this.laryngealSize = laryngealSize;
	}
	public String getLeftPupil() {
		return leftPupil;
	}
	public void setLeftPupil(String leftPupil) {
		this.leftPupil = leftPupil;
	}
	public boolean isLipMarking() {
		return lipMarking;
	}
	public void setLipMarking(boolean lipMarking) {
		this.lipMarking = lipMarking;
	}
	public int getLipMarkingLength() {
		return lipMarkingLength;
	}
	public void setLipMarkingLength(int lipMarkingLength) {
		this.lipMarkingLength = lipMarkingLength;
	}
	public boolean isNasalOxygen() {
		return nasalOxygen;
	}
	public void setNasalOxygen(boolean nasalOxygen) {
		this.nasalOxygen = nasalOxygen;
	}
	public boolean isNpAirway() {
		return npAirway;
	}
	public void setNpAirway(boolean npAirway) {
		this.npAirway = npAirway;
	}
	public boolean isNrm() {
		return nrm;
	}
	public void setNrm(boolean nrm) {
		this.nrm = nrm;
	}
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public boolean isOralAirway() {
		return oralAirway;
	}
	public void setOralAirway(boolean oralAirway) {
		this.oralAirway = oralAirway;
	}
	public String getOxygenFlow() {
		return oxygenFlow;
	}
	public void setOxygenFlow(String oxygenFlow) {
		this.oxygenFlow = oxygenFlow;
	}
	public int getPacerCurrent() {
		return pacerCurrent;
	}
	public void setPacerCurrent(int pacerCurrent) {
		this.pacerCurrent = pacerCurrent;
	}
	public String getPacerMode() {
		return pacerMode;
	}
	public void setPacerMode(String pacerMode) {
		this.pacerMode = pacerMode;
	}
	public int getPacerRate() {
		return pacerRate;
	}
	public void setPacerRate(int pacerRate) {
		this.pacerRate = pacerRate;
	}
	public String getPacerSensitivity() {
		return pacerSensitivity;
	}
	public void setPacerSensitivity(String pacerSensitivity) {
		this.pacerSensitivity = pacerSensitivity;
	}
	public boolean isPain() {
		return pain;
	}
	public void setPain(boolean pain) {
		this.pain = pain;
	}
	public int getPainScore() {
		return painScore;
	}
	public void setPainScore(int painScore) {
		this.painScore = painScore;
	}
	public String getPainType() {
		return painType;
	}
	public void setPainType(String painType) {
		this.painType = painType;
	}
	public boolean isPinkSkin() {
		return pinkSkin;
	}
	public void setPinkSkin(boolean pinkSkin) {
		this.pinkSkin = pinkSkin;
	}
	public String getPressureCyclePh() {
		return pressureCyclePh;
	}
	public void setPressureCyclePh(String pressureCyclePh) {
		this.pressureCyclePh = pressureCyclePh;
	}
	public String getPressureCyclePl() {
		return pressureCyclePl;
	}
	public void setPressureCyclePl(String pressureCyclePl) {
		this.pressureCyclePl = pressureCyclePl;
	}
	public boolean isRetraction() {
		return retraction;
	}
	public void setRetraction(boolean retraction) {
		this.retraction = retraction;
	}
	public boolean isRhonchi() {
		return rhonchi;
	}
	public void setRhonchi(boolean rhonchi) {
		this.rhonchi = rhonchi;
	}
	public String getRhythm() {
		return rhythm;
	}
	public void setRhythm(String rhythm) {
		this.rhythm = rhythm;
	}
	public String getRightPupil() {
		return rightPupil;
	}
	public void setRightPupil(String rightPupil) {
		this.rightPupil = rightPupil;
	}
	public String getSecretionDesc() {
		return secretionDesc;
	}
	public void setSecretionDesc(String secretionDesc) {
		this.secretionDesc = secretionDesc;
	}
	public boolean isSecretions() {
		return secretions;
	}
	public void setSecretions(boolean secretions) {
		this.secretions = secretions;
	}
	public String getSedated() {
		return sedated;
	}
	public void setSedated(String sedated) {
		this.sedated = sedated;
	}
	public String getSedationType() {
		return sedationType;
	}
	public void setSedationType(String sedationType) {
		this.sedationType = sedationType;
	}
	public boolean isShallow() {
		return shallow;
	}
	public void setShallow(boolean shallow) {
		this.shallow = shallow;
	}
	public String getSpeech() {
		return speech;
	}
	public void setSpeech(String speech) {
		this.speech = speech;
	}
	public boolean isStridor() {
		return stridor;
	}
	public void setStridor(boolean stridor) {
		this.stridor = stridor;
	}
	public boolean isSymmetrical() {
		return symmetrical;
	}
	public void setSymmetrical(boolean symmetrical) {
		this.symmetrical = symmetrical;
	}
	public boolean isTraumaNoted() {
		return traumaNoted;
	}
	public void setTraumaNoted(boolean traumaNoted) {
		this.traumaNoted = traumaNoted;
	}
	public int getUpdatedServer() {
		return updatedServer;
	}
	/**
	 * Overwrites the flag with any int; no values other than the one ImagesFragment uses are
	 * defined in these classes.
	 */
	public void setUpdatedServer(int updatedServer) {
		this.updatedServer = updatedServer;
	}
	public boolean isVentiMask() {
		return ventiMask;
	}
	public void setVentiMask(boolean ventiMask) {
		this.ventiMask = ventiMask;
	}
	public String getVentillatorMode() {
		return ventillatorMode;
	}
	public void setVentillatorMode(String ventillatorMode) {
		this.ventillatorMode = ventillatorMode;
	}
	public String getVolumeCycleVt() {
		return volumeCycleVt;
	}
	public void setVolumeCycleVt(String volumeCycleVt) {
		this.volumeCycleVt = volumeCycleVt;
	}
	public boolean isWarmSkin() {
		return warmSkin;
	}
	public void setWarmSkin(boolean warmSkin) {
		this.warmSkin = warmSkin;
	}
}
