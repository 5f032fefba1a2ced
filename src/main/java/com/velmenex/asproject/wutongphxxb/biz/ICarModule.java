package com.velmenex.asproject.wutongphxxb.biz;

import com.velmenex.asproject.wutongphxxb.bean.Car;

import java.util.ArrayList;

/**
 * Network operations on the user's own cars. Results come back only through the listener
 * interfaces below.
 */
public interface ICarModule extends IOnInternetErrorModule {

	/**
	 * 获取车辆基本信息列表
	 * 
	 * @param pageNum
	 * @param height
	 * @param width
	 * @param onGetMyCarListListener
	 */
	void getMyCarList(String pageNum, String height, String width, OnGetMyCarListListener onGetMyCarListListener);

	/**
	 * 添加车辆信息
	 *
	 * @param car
	 * @param imgCl
	 * @param imgXcz
	 * @param isClChange
	 * @param isXczChange
	 * @param onAddOrEditListener
	 */
	void addNewCar(Car car, String imgCl, String imgXcz, String isClChange, String isXczChange,OnAddOrEditCarListener onAddOrEditListener);

	/**
	 * 编辑车辆信息
	 *
	 * @param car
	 * @param imgCl
	 * @param imgXcz
	 * @param isClChange
	 * @param isXczChange
	 * @param onAddOrEditCarListener
	 */
	void editCar(Car car, String imgCl, String imgXcz, String isClChange, String isXczChange, OnAddOrEditCarListener onAddOrEditCarListener);

	/**
	 * 删除车辆
	 *
	 * @param infoHeadId
	 * @param onOperateCarListener
	 */
	void deleteCar(String infoHeadId, OnOperateCarListener onOperateCarListener);

	public interface OnGetMyCarListListener {
		void Success(ArrayList<Car> list);

		void Failed(String errorMessage);
	}

	/**
	 * Success hands back an infoHeadId string for both add and edit; deleteCar takes the same kind
	 * of id.
	 */
	public interface OnAddOrEditCarListener {
		void Success(String infoHeadId);

		void Failed(String errorMessage);
	}

	/**
	 * Used for operations that return no data, such as delete.
	 */
	public interface OnOperateCarListener {
		void Success();

		void Failed(String errorMessage);
	}
}
