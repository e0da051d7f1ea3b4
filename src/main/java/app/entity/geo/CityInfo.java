package app.entity.geo;

/**
 * 城市信息。
 * */
public class CityInfo {
}
