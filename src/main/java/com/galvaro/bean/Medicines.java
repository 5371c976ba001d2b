/*
 * Holds one medicine record as private fields, each with a getter and setter. Every accessor reads
 * or assigns its field directly, with no checks and no conversion.
 */
package com.galvaro.bean;

public class Medicines {

	/**
	 * All String fields stay null until their setter runs, so code reading a record built without
	 * them must handle null.
	 */
	private String attending;//注意点
	private String createTime;//创建时间
	private String displayName;//药品代码
	private String everyTime;
	private String everyday;//每天几次
	/**
	 * An int, so an unset id reads as 0 rather than null, and 0 cannot be told apart from a real
	 * id of 0.
	 */
	private int id;//唯一标识
	private String manufactor;//厂商
	private String medicationTime;//服药时间
	private String medicinalName;//药品名称
	private String needingAttention;//服药注意
	/**
	 * A double, so an unset price reads as 0.0, and sums of prices such as 0.1 + 0.2 give
	 * 0.30000000000000004 rather than exactly 0.3.
	 */
	private double price;//价格
	private String specifications;//规格
	private String taboo;//忌口
	private String takingMethod;//服药方式
	private String treatmentCourse;//疗程
	private String updateTime;//修改时间
	private String usageWay;//用法
	
	public String getAttending(){
		return attending ;
	}
	public void setAttending(String attending){
		this.attending = attending ;
	}
	
	public String getCreateTime(){
		return createTime ;
	}
	public void setCreateTime(String createTime){
		this.createTime = createTime ;
	}
	
	public String getDisplayName(){
		return displayName ;
	}
	public void setDisplayName(String displayName){
		this.displayName = displayName ;
	}
	
	public String getEveryTime(){
		return everyTime ;
	}
	public void setEveryTime(String everyTime){
		this.everyTime = everyTime ;
	}
	
	public String getEveryday(){
		return everyday ;
	}
	public void setEveryday(String everyday){
		this.everyday = everyday ;
	}
	
	/**
	 * Returns the primitive, so callers never see null here, only 0 when the id is unset.
	 */
	public int getId(){
		return id ;
	}
	public void setId(int id){
		this.id = id ;
	}
	
	public String getManufactor(){
		return manufactor ;
	}
	public void setManufactor(String manufactor){
		this.manufactor = manufactor ;
	}
	
	public String getMedicationTime(){
		return medicationTime ;
	}
	public void setMedicationTime(String medicationTime){
		this.medicationTime = medicationTime ;
	}
	
	public String getMedicinalName(){
		return medicinalName ;
	}
	public void setMedicinalName(String medicinalName){
		this.medicinalName = medicinalName ;
	}
	
	public String getNeedingAttention(){
		return needingAttention ;
	}
	public void setNeedingAttention(String needingAttention){
		this.needingAttention = needingAttention ;
	}
	
	/**
	 * Follows the same default rule as id and returns 0.0 when the price was never set.
	 */
	public double getPrice(){
		return price ;
	}
	/**
	 * Stores the value as given; negative and NaN values are not rejected.
	 */
	public void setPrice(double price){
		this.price = price ;
	}
	
	public String getSpecifications(){
		return specifications ;
	}
	public void setSpecifications(String specifications){
		this.specifications = specifications ;
	}
	
	public String getTaboo(){
		return taboo ;
	}
	public void setTaboo(String taboo){
		this.taboo = taboo ;
	}
	
	public String getTakingMethod(){
		return takingMethod ;
	}
	public void setTakingMethod(String takingMethod){
		this.takingMethod = takingMethod ;
	}
	
	public String getTreatmentCourse(){
		return treatmentCourse ;
	}
	public void setTreatmentCourse(String treatmentCourse){
		this.treatmentCourse = treatmentCourse ;
	}
	
	public String getUpdateTime(){
		return updateTime ;
	}
	public void setUpdateTime(String updateTime){
		this.updateTime = updateTime ;
	}
	
	public String getUsageWay(){
		return usageWay ;
	}
	public void setUsageWay(String usageWay){
		this.usageWay = usageWay ;
	}
}
