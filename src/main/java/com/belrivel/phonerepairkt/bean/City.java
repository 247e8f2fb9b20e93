/*
 * Carries a chosen province, city and district together with their codes. It implements Parcelable
 * so it can be put into an Intent or Bundle. writeToParcel and CREATOR must write and read the six
 * strings in the same order, so a new field has to be added at the same place in both.
 */
package com.belrivel.phonerepairkt.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择的地区：省、市、区县及其编码
 */
public class City implements Parcelable {

	private String province;
	private String city;
	private String district;
	private String provinceCode;
	private String cityCode;
	private String districtCode;

	public City() {
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
		dest.writeString(provinceCode);
		dest.writeString(cityCode);
		dest.writeString(districtCode);
	}

	public static final Creator<City> CREATOR = new Creator<City>() {
		@Override
		public City createFromParcel(Parcel source) {
			// The fields are assigned directly in write order. A null string survives the round
			// trip because writeString and readString carry nulls.
			City city = new City();
			city.province = source.readString();
			city.city = source.readString();
			city.district = source.readString();
			city.provinceCode = source.readString();
			city.cityCode = source.readString();
			city.districtCode = source.readString();
			return city;
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};
}
