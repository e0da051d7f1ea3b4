package app.entity.geo;

/**
 * 地区信息。
 * */
public class DistrictInfo {
}
