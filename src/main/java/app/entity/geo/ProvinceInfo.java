package app.entity.geo;

/**
 * 省份信息。
 * */
public class ProvinceInfo {
}
