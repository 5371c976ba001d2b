package com.galvaro.bean;

/**
 * The count of one medicine in a prescription draft. equals is left as identity, which the lists
 * holding these rely on for contains and remove.
 */
public class MedicinelCount {

    private int medicineId;//药品id
    private int number;//数量
    private String numberUnit;//数量单位

    public int getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(int medicineId) {
        this.medicineId = medicineId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getNumberUnit() {
        return numberUnit;
    }

    public void setNumberUnit(String numberUnit) {
        this.numberUnit = numberUnit;
    }
}
