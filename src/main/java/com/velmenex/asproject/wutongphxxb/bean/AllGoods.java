/*
 * Carries the fields of one goods entry as strings, with each @SerializedName key spelled exactly
 * like its field, so Gson reads and writes keys such as GoodsType and OneVol unchanged.
 * Numeric-looking values like Weight, Count and Vol are kept as text, so callers must parse them,
 * and nothing here computes or checks any relation between them.
 */
package com.velmenex.asproject.wutongphxxb.bean;

import com.google.gson.annotations.SerializedName;

public class AllGoods {
    /**
     * The annotation repeats the field name, so renaming only the field leaves the JSON key the
     * same, while changing the annotation value changes the key.
     */
    @SerializedName(value = "GoodsType")
    private String GoodsType;
    @SerializedName(value = "Name")
    private String Name;
    @SerializedName(value = "Weight")
    private String Weight;
    @SerializedName(value = "WeightUnit")
    private String WeightUnit;
    @SerializedName(value = "Length")
    private String Length;
    @SerializedName(value = "Width")
    private String Width;
    @SerializedName(value = "Height")
    private String Height;
    @SerializedName(value = "Count")
    private String Count;
    @SerializedName(value = "OneWeight")
    private String OneWeight;
    @SerializedName(value = "OneVol")
    private String OneVol;
    @SerializedName(value = "Vol")
    private String Vol;

    /**
     * Parameters share the field names, so the this. qualifier is what makes each setter assign
     * the field rather than the parameter.
     */
    public void setGoodsType(String GoodsType) {
        this.GoodsType = GoodsType;
    }

    public String getGoodsType() {
        return GoodsType;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setWeight(String Weight) {
        this.Weight = Weight;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeightUnit(String WeightUnit) {
        this.WeightUnit = WeightUnit;
    }

    public String getWeightUnit() {
        return WeightUnit;
    }

    public void setLength(String Length) {
        this.Length = Length;
    }

    public String getLength() {
        return Length;
    }

    public void setWidth(String Width) {
        this.Width = Width;
    }

    public String getWidth() {
        return Width;
    }

    public void setHeight(String Height) {
        this.Height = Height;
    }

    public String getHeight() {
        return Height;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public String getCount() {
        return Count;
    }

    public void setOneWeight(String OneWeight) {
        this.OneWeight = OneWeight;
    }

    public String getOneWeight() {
        return OneWeight;
    }

    public void setOneVol(String OneVol) {
        this.OneVol = OneVol;
    }

    public String getOneVol() {
        return OneVol;
    }

    public void setVol(String Vol) {
        this.Vol = Vol;
    }

    public String getVol() {
        return Vol;
    }
}
