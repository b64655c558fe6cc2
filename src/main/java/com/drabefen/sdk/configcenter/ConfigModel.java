/*
 * Loads and saves a locally cached ConfigLocalDto as a serialized object in the config directory.
 * It turns the DTO's feature map into LocalConfig entries and hands them to
 * ConfigChannelModel.setLocalConfig. Building the singleton registers a ConfigGetDeviceParam with
 * the config channel for device property lookups. The GPU encode and decode levels kept here start
 * at -1 and are passed on every setToFrameCore call, so the open and close methods take effect
 * only at the next setToFrameCore.
 */
package com.drabefen.sdk.configcenter;

import com.drabefen.nativeapi.adaptor.LocalConfig;
import com.drabefen.nativeapi.interfaces.ConfigChannel;
import com.drabefen.sdk.kit.logger.Log;
import com.drabefen.sdk.repository.bean.ConfigLocalDto;
import com.drabefen.sdk.utils.CommonConstants;
import com.drabefen.sdk.utils.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigModel {

    /**
     * 文件名
     */
    public static final String FSMEETING_CONFIG_LOCAL_FILE_NAME = "localConfig.txt";

    private static ConfigModel instance;
    /**
     * Keys of the last feature map applied by setToFrameCore. It is cleared and refilled there,
     * and left unchanged when the DTO or its map is null.
     */
    private List<String> featureNames;
    /**
     * For both levels, -1 leaves the GPU entry out, 0 writes it as "0", and values above 0 count
     * as open.
     */
    private int encodeLevel;
    private int decodeLevel;

    private ConfigModel() {
        this.featureNames = new ArrayList<>();
        this.encodeLevel = -1;
        this.decodeLevel = -1;
        ConfigChannel configChannel = ConfigChannel.getInstance();
        ConfigGetDeviceParam configGetDeviceParam = new ConfigGetDeviceParam();
        // Registering here means the property getter is set only once, when the first getInstance
        // call builds the singleton.
        configChannel.setPropGetInterface(configGetDeviceParam);
    }

    public static ConfigModel getInstance() {
        if (null == instance) {
            instance = new ConfigModel();
        }
        return instance;
    }

    /**
     * Returns 0 both when no file exists and when it cannot be read.
     */
    public int getFeatureVersion() {
        ConfigLocalDto localConfigFromFile = getLocalConfigFromFile();
        if (null == localConfigFromFile) {
            return 0;
        } else {
            return localConfigFromFile.getFeatureVersion();
        }
    }

    /**
     * Forces the stored version to 0 and rewrites the file; with no readable file, nothing is
     * written.
     */
    public void freshFeatureVersion() {
        ConfigLocalDto localConfigFromFile = getLocalConfigFromFile();
        if (null == localConfigFromFile) {
            return;
        }
        localConfigFromFile.setFeatureVersion(0);
        setLocalConfigToFile(localConfigFromFile);
    }

    /**
     * Returns null for a missing file and for any read or cast failure, which is only logged.
     */
    public ConfigLocalDto getLocalConfigFromFile() {
        ConfigLocalDto configLocalDto = null;
        String dir = CommonConstants.getConfigDir();
        String fileName = dir + File.separator + FSMEETING_CONFIG_LOCAL_FILE_NAME;
        File file = new File(fileName);
        if (!file.exists()) {
            return configLocalDto;
        }

        try {
            configLocalDto = (ConfigLocalDto) IoUtils.readObject(file);
        } catch (Exception e) {
            Log.error("ConfigModel", "catch Exception\n" + e.getMessage());
        }
        return configLocalDto;
    }

    public void setLocalConfigToFile(ConfigLocalDto configLocalDto) {
        if (null == configLocalDto) {
            return;
        }

        String dir = CommonConstants.getConfigDir();
        String fileName = dir + File.separator + FSMEETING_CONFIG_LOCAL_FILE_NAME;
        File file = new File(fileName);
        // The old file is deleted before writing, so if the write fails, which is only logged, the
        // old contents are already gone.
        if (file.exists()) {
            file.delete();
        }

        try {
            IoUtils.writeObject(configLocalDto, file);
        } catch (Exception e) {
            Log.error("ConfigModel", "catch Exception\n" + e.getMessage());
        }
    }

    /**
     * With no DTO or no feature map, an empty list still goes to setLocalConfig, so the GPU and
     * audio entries are written anyway.
     */
    public void setToFrameCore(ConfigLocalDto configLocalDto) {
        // 配置只负责执行
        Log.error("ConfigModel", "setToFrameCore, configLocalDto=" + configLocalDto);
        if (configLocalDto == null) {
            ConfigChannelModel.getInstance().setLocalConfig(new ArrayList<LocalConfig>(), encodeLevel, decodeLevel);
            return;
        }

        HashMap<String, ArrayList<ConfigLocalDto.ConditionAndValue>> configContent = configLocalDto.getFeatures();

        if (configContent == null) {
            ConfigChannelModel.getInstance().setLocalConfig(new ArrayList<LocalConfig>(), encodeLevel, decodeLevel);
            return;
        }

        featureNames.clear();

        ArrayList<LocalConfig> localConfigList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        // Each feature key becomes one LocalConfig, and each of its condition-value pairs becomes
        // one value; the StringBuilder only builds log text.
        for (String configValueKey : configContent.keySet()) {
            stringBuilder.append(configValueKey);
            stringBuilder.append(":[");
            featureNames.add(configValueKey);
            LocalConfig localConfig = new LocalConfig();
            localConfig.setCode(configValueKey);
            ArrayList<LocalConfig.Value> values = new ArrayList<>();
            for (ConfigLocalDto.ConditionAndValue conditionAndValue : configContent.get(configValueKey)) {
                stringBuilder.append("{ conditions:{");
                LocalConfig.Value value = new LocalConfig.Value();

                // Whole-valued Doubles lose their fraction: 3.0 becomes "3" because 3.0 minus 3 is
                // under 1e-11, while 2.5 stays "2.5". Other types use toString.
                String tempValue = conditionAndValue.getValue().toString();
                if (conditionAndValue.getValue() instanceof Double) {
                    Double tempdValue = (Double) conditionAndValue.getValue();
                    int iValue = tempdValue.intValue();
                    if (Math.abs(tempdValue - iValue) < 1e-11) {
                        tempValue = String.valueOf(iValue);
                    }
                }

                value.setValue(tempValue);
                Map<String, String> conditionsMap = conditionAndValue.getConditions();
                // Conditions follow the map's iteration order; each key becomes a property and its
                // mapped text the condition value.
                LocalConfig.Condition[] conditions = new LocalConfig.Condition[conditionsMap.size()];
                int i = 0;
                for (String key : conditionsMap.keySet()) {
                    conditions[i] = new LocalConfig.Condition();
                    conditions[i].setValue(conditionsMap.get(key));
                    conditions[i].setProperty(key);
                    i++;
                    stringBuilder.append(key);
                    stringBuilder.append(":");
                    stringBuilder.append(conditionsMap.get(key));
                    stringBuilder.append(",");
                }
                stringBuilder.append("}, value:");
                // The log shows the raw value, so 3.0 is logged as 3.0 even though "3" is sent.
                stringBuilder.append(conditionAndValue.getValue().toString());
                stringBuilder.append("},");
                value.setConditions(conditions);
                values.add(value);
            }
            stringBuilder.append("],");
            localConfig.setValues(values);
            localConfigList.add(localConfig);
        }
        Log.info("Config", "Local Set " + stringBuilder + "}");
        ConfigChannelModel.getInstance().setLocalConfig(localConfigList, encodeLevel, decodeLevel);
    }

    /**
     * Encode always opens at level 3, while decode takes whatever level the caller gives.
     */
    public void openEncode() {
        encodeLevel = 3;
    }

    /**
     * Closing stores 0 rather than -1, so an explicit "0" entry is written at the next apply.
     */
    public void closeEncode() {
        encodeLevel = 0;
    }

    /**
     * A negative level here leaves the decode entry out at the next apply, just like the -1
     * default.
     */
    public void openDecode(int level) {
        decodeLevel = level;
    }

    public void closeDecode() {
        decodeLevel = 0;
    }

    /**
     * Only levels above 0 count as open, so both -1 and 0 read as closed.
     */
    public boolean encodeIsOpening() {
        return encodeLevel > 0;
    }

    public boolean decodeIsOpening() {
        return decodeLevel > 0;
    }
}
