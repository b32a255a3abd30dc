/*
 * Keeps a process-wide registry of animation templates parsed from either a JSON file or a
 * length-prefixed binary file. Each template holds its origin, its size, an init script, and, for
 * each frame, a delay, a script and a row of element data. Templates live in sampleTable under the
 * key package@name. Each successful load also records an empty resource list for the package in
 * animationResTable, which unload later walks to release texture atlases. Both loaders skip a
 * package once any template from it is present, so it is parsed again only after unload or clear
 * drops its templates. Script lines are split into orders by toOrders before storage, and the two
 * parsers registered here are only stored and returned by their getters.
 */
package com.norsatia.cyvidex.core.animation;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StreamUtils;
import com.norsatia.cyvidex.core.action.GActionScript;
import com.norsatia.cyvidex.core.util.GAssetsManager;
import com.norsatia.cyvidex.core.util.GRes;
import com.norsatia.cyvidex.core.util.GTools;

import java.io.DataInputStream;
import java.util.Iterator;

/**
 * 动画管理器
 *
 */

public final class GAnimationManager {

    /**
     * 图片资源
     */
    public static final int RES_TYEP_IMAGE = 0;

    /**
     * 动画资源
     */
    public static final int RES_TYEP_GIF = 1;
    /**
     * Element type whose res_dir is overwritten at load time with the package name (JSON) or the
     * binary directory name, in both loaders.
     */
    public static final int RES_TYEP_MGROUP = 2;
    //---------------------------------------------------------------------------------------------------------------
    //【成员变量】
    //---------------------------------------------------------------------------------------------------------------
    //动画模版数据索引表
    private static ObjectMap<String, GAnimationSample> sampleTable = new ObjectMap<String, GAnimationSample>();
    //按主题区分的动画包资源列表。
    private static ObjectMap<String, Array<String>> animationResTable = new ObjectMap<String, Array<String>>();
    //动画格式转换类
    private static GAnimationScriptParser frameParser;

    //动画初始化执行类
    private static GAnimationScriptParser initParser;

    public interface GAnimationResListener {
        String changeResDir(String resName,String res_dir);
    }

    //---------------------------------------------------------------------------------------------------------------
    //【接口】
    //---------------------------------------------------------------------------------------------------------------
    public interface GAnimationScriptParser {
        /**
         * The script argument has the shape produced by toOrders: one String[] of split parts per
         * script line, or null when the source script was empty.
         */
        public void parse(Actor aniElement, String[][] script);
    }

    public interface GAnimationCompleteListener {
        public void complete(Actor aniElement);
    }

    //---------------------------------------------------------------------------------------------------------------
    //【构造函数】
    //---------------------------------------------------------------------------------------------------------------
    private GAnimationManager() {

    }
    //---------------------------------------------------------------------------------------------------------------
    //【公有方法】
    //---------------------------------------------------------------------------------------------------------------
    public static void clear() {
        // Only templates are dropped; animationResTable and both parsers are left as they are, so
        // a package's resource list survives and unload can still release its atlases afterwards.
        sampleTable.clear();
    }

    protected static String createAnimationKey(String packageName, String name) {
        // Example: "ui" and "run" give "ui@run"; unload relies on everything before the first @
        // being the package name.
        return packageName + "@" + name;
    }

    public static GAnimationScriptParser getAnimationInitParser() {
        return initParser;
    }

    /**
     * Returns bare template names, not full keys, for one package, in ObjectMap iteration order
     * rather than load order; an empty array when nothing matches.
     */
    public static Array<String> getAnimationList(String packageName) {
        Array<String> list = new Array<String>();
        Iterator<GAnimationSample> ita = sampleTable.values().iterator();
        while(ita.hasNext()) {
            GAnimationSample sample = ita.next();
            if(sample.packageName.equals(packageName)) {
                list.add(sample.name);
            }
        }
        return list;
    }

    /**
     * Unlike the overload above, this returns full keys of the form package@name across all
     * packages.
     */
    public static String[] getAnimationList() {
        Array<String> list = sampleTable.keys().toArray();
        return list.toArray(String.class);
    }

    public static GAnimationScriptParser getFrameParser() {
        return frameParser;
    }

    /**
     * Null for a package never loaded or already unloaded; lists created by the loaders start
     * empty.
     */
    public static Array<String> getResTable(String theme) {
        return animationResTable.get(theme);
    }

    protected static GAnimationSample getSample(String key) {
        return sampleTable.get(key);
    }

    protected static GAnimationSample getSample(String packageName, String name) {
        return getSample(createAnimationKey(packageName, name));
    }

    /**
     * Gives the same result as getSample: the stored template, or null when the key is absent.
     */
    protected static GAnimationSample getSampleAnimation(String key) {
        GAnimationSample sample = getSample(key);
        if(sample != null) {
            return sample;
        }
        return null;
    }

    public static boolean isAnimationSampleExist(String key) {
        return sampleTable.containsKey(key);
    }

    /**
     * Linear scan that returns true on the first template with this package name. A file that
     * yields no templates leaves this false, so the loaders parse that file again on every call.
     */
    public static boolean isExist(String packageName) {
        Iterator<GAnimationSample> ita = sampleTable.values().iterator();
        while(ita.hasNext()) {
            GAnimationSample sample = ita.next();
            if(sample.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void load(String pacakgeName) {
        if (!isExist(pacakgeName)) {
            // The top-level JSON value is read as an array of template objects, indexed by
            // position.
            FileHandle fileHandle = GRes.openFileHandle(GRes.getAnimationPath(pacakgeName) + ".json");
            JsonReader r = new JsonReader();
            JsonValue jv = r.parse(fileHandle);
            int len = jv.size;
            for(int i = 0; i < len; i++) {
                GElementData[][] elements;
                //动画模版name
                JsonValue sampleValue = jv.get(i);
                String name = sampleValue.getString("name");
                //若已存在该动画模版，停止解析
                if (isAnimationSampleExist(createAnimationKey(pacakgeName, name))) {
                    // Breaking here stops the whole file at the first name already registered, so
                    // templates after it in the file are not read even if they are new.
                    break;
                }

                //动画长宽信息
                float originX = sampleValue.getFloat("originX");
                float originY = sampleValue.getFloat("originY");
                float width = sampleValue.getFloat("w");
                float height = sampleValue.getFloat("h");

                //动画初始化脚本
                String[] initScript = GTools.jsonValueToStringArray(sampleValue.get("script"));
                //动画帧数
                JsonValue framesValue = sampleValue.get("frames");
                int frameLen = framesValue.size;
                GFrameData[] globalFrames = new GFrameData[frameLen];
                elements = new GElementData[frameLen][];
                for(int j = 0; j < frameLen; j++) {
                    //解析第j帧
                    JsonValue frameValue = framesValue.get(j);
                    // The delay is read as a float and truncated, e.g. 2.9 becomes 2.
                    // GAnimationPlayer turns it into that many sequence slots.
                    int delay = (int) frameValue.getFloat("delay");
                    //放元素的数组初始化
                    JsonValue eleArray = frameValue.get("elements");
                    // One element row per frame, sized from the JSON array; a frame with no
                    // elements gets an empty row, not null.
                    elements[j] = new GElementData[eleArray.size];
                    for(int k = 0, cnt = eleArray.size; k < cnt; k++) {
                        //头一层循环是遍历所有帧
                        //第二层循环是遍历每一帧中的所有元素
                        GElementData elementData;
                        JsonValue jr = eleArray.get(k);
                        elementData = parseElementData(pacakgeName, jr);
                        elements[j][k] = elementData;
                    }
                    String[] script = GTools.jsonValueToStringArray(frameValue.get("script"));
                    // toOrders returns null for an empty frame script, so GFrameData.script may be
                    // null.
                    globalFrames[j] = new GFrameData(delay, toOrders(script));
                }
                //把所有元素数据解析完后，存储起来
                sampleTable.put(createAnimationKey(pacakgeName, name), new GAnimationSample(pacakgeName, name, originX, originY, width, height, toOrders(initScript), globalFrames, elements));
            }

            // The list starts empty and only marks the package as loaded for unload.
            animationResTable.put(pacakgeName, new Array<String>());
        }

        return;
    }

    public static void loadBin(String res_dir)
    {
        if (!isExist(res_dir))
        {
            //用于加载的bin的文件流
            DataInputStream ds = null;
            try {
                // Here ".bin" is appended to the directory name before GRes.getAnimationPath
                // resolves it.
                FileHandle fileHandle = GRes.openFileHandle(GRes.getAnimationPath(res_dir+".bin"));
                ds = new DataInputStream(fileHandle.read());
                // Every count and string length in the file is a big-endian signed 16-bit value
                // read by DataInputStream. Each string is a byte length followed by that many
                // UTF-8 bytes.
                short sampleLen = ds.readShort();
                GElementData[][] elements;
                byte[] buffer = null;
                String name = null;
                short originX, originY, w, h;
                short initScriptLen;
                String[] initScript = null;
                short frameLen;
                short delay;
                //统计元素长度的变量
                short elementLen;
                GFrameData[] globalFrames;
                int i, j, k, m;
                short len;
                byte byteValue;
                for(i = 0; i < sampleLen; i++) {
                    //动画模版name
                    buffer = new byte[ds.readShort()];
                    ds.readFully(buffer);
                    // A zero-length string is stored as null, here and for every later string
                    // field.
                    name = buffer.length != 0 ? new String(buffer, "UTF-8") : null;
                    //动画长宽信息
                    originX = ds.readShort();
                    originY = ds.readShort();
                    w = ds.readShort();
                    h = ds.readShort();
                    //动画初始化脚本
                    initScriptLen = ds.readShort();
                    initScript = new String[initScriptLen];
                    for(k = 0; k < initScriptLen; k++)
                    {
                        buffer = new byte[ds.readShort()];
                        ds.readFully(buffer);
                        initScript[k] = buffer != null && buffer.length != 0 ? new String(buffer, "UTF-8") : null;
                    }

                    //动画帧数
                    frameLen = ds.readShort();
                    globalFrames = new GFrameData[frameLen];
                    elements = new GElementData[frameLen][];
                    //解析帧数
                    for(j = 0; j < frameLen; j++) {
                        //动画关键帧延时
                        delay = ds.readShort();
                        //动画关键帧指令
                        len = ds.readShort();
                        String[] script = new String[len];
                        for(k = 0; k < len; k++)
                        {
                            buffer = new byte[ds.readShort()];
                            ds.readFully(buffer);
                            script[k] = buffer != null && buffer.length != 0 ? new String(buffer, "UTF-8") : null;
                        }
                        //关键帧元素长度
                        elementLen = ds.readShort();
                        //放元素的数组初始化
                        elements[j] = new GElementData[elementLen];
                        //解析元素数据
                        for(k = 0; k < elementLen; k++)
                        {
                            // The copy constructor with null leaves every field at its default
                            // before the reads below fill it.
                            elements[j][k] = new GElementData(null);
                            GElementData elementData = elements[j][k];
                            //动画资源目录
                            buffer = new byte[ds.readShort()];
                            ds.readFully(buffer);
                            elementData.res_dir = buffer != null && buffer.length != 0 ? new String(buffer, "UTF-8") : null;
                            //动画资源名
                            buffer = new byte[ds.readShort()];
                            ds.readFully(buffer);
                            elementData.res_name = buffer != null && buffer.length != 0 ? new String(buffer, "UTF-8") : null;
                            //动画资源类型
                            elementData.res_type = ds.readByte();
                            // Same MGROUP rule as parseElementData, using the binary's directory
                            // name instead of the JSON package name.
                            if (elementData.res_type == RES_TYEP_MGROUP)
                                elementData.res_dir = res_dir;
                            //动画名字
                            buffer = new byte[ds.readShort()];
                            ds.readFully(buffer);
                            elementData.name = buffer != null && buffer.length != 0 ? new String(buffer, "UTF-8") : null;

                            //元素剪裁位置长宽信息
                            elementData.curFrame = ds.readShort();
                            elementData.x = ds.readShort();
                            elementData.y = ds.readShort();
                            elementData.w = ds.readShort();
                            elementData.h = ds.readShort();
                            //元素位置信息
                            elementData.originX = ds.readFloat();
                            elementData.originY = ds.readFloat();
                            //元素变换信息
                            elementData.scaleX = ds.readFloat();
                            elementData.scaleY = ds.readFloat();

                            elementData.rotation = ds.readShort();
                            byteValue = ds.readByte();
                            elementData.transMode = (byte)byteValue;
                            elementData.argb = ds.readInt();

                            //元素动画指令
                            len = ds.readShort();
                            String[] elementScript = new String[len];
                            for(m = 0; m < len; m++)
                            {
                                buffer = new byte[ds.readShort()];
                                ds.readFully(buffer);
                                elementScript[m] = buffer != null && buffer.length != 0 ? new String(buffer, "UTF-8") : null;
                            }
                            elementData.script = elementScript;

                            // Applies the same flip normalisation as parseElementData; see the
                            // worked example there.
                            if (elementData.res_type == RES_TYEP_IMAGE)
                            {
                                //1: 水平翻转, 2: 垂直翻转
                                switch (elementData.transMode)
                                {
                                    case 1:
                                        elementData.rotation = 360-elementData.rotation;
                                        elementData.originX = elementData.w-elementData.originX;
                                        break;
                                    case 2:
                                        elementData.rotation = 360-elementData.rotation;
                                        elementData.originY = elementData.h-elementData.originY;
                                        break;
                                }
                                if (elementData.rotation == 360) {
                                    elementData.rotation = 0;
                                }
                            }
                        }
                        globalFrames[j] = new GFrameData(delay, toOrders(script));
                    }

                    //把所有元素数据解析完后，存储起来
                    sampleTable.put(createAnimationKey(res_dir, name), new GAnimationSample(res_dir, name, originX, originY, w, h, toOrders(initScript), globalFrames, elements));
                }
                // Only reached when the whole file was read without an exception.
                animationResTable.put(res_dir, new Array<String>());
            }
            catch (Exception e) {
                // After a failure the partly loaded templates remain and isExist is already true,
                // so loadBin will not retry. No resource list is recorded, so unload still removes
                // the templates but releases no atlases.
                e.printStackTrace();
            } finally {
                // Runs on both paths; ds is still null if opening the file failed.
                StreamUtils.closeQuietly(ds);
            }
        }
    }

    //---------------------------------------------------------------------------------------------------------------
    //【私有方法】
    //---------------------------------------------------------------------------------------------------------------
    private static GElementData parseElementData(String pacakgeName, JsonValue elementValue){
        // Builds one element from a JSON object, reading the same fields in the same roles as the
        // element loop in loadBin.
        GElementData elementData = new GElementData(null);

        elementData.res_dir = elementValue.getString("res_dir");
        elementData.res_name = elementValue.getString("res_name");
        elementData.res_type = elementValue.getInt("res_type");
        if (elementData.res_type == RES_TYEP_MGROUP)
            elementData.res_dir = pacakgeName;
        elementData.name = elementValue.getString("name");
        elementData.curFrame = elementValue.getInt("curFrame");
        //元素剪裁位置长宽信息
        elementData.x = elementValue.getFloat("x");
        elementData.y = elementValue.getFloat("y");
        elementData.w = elementValue.getFloat("w");
        elementData.h = elementValue.getFloat("h");
        //元素位置信息
        elementData.originX = elementValue.getFloat("originX");
        elementData.originY = elementValue.getFloat("originY");
        //元素变换信息
        elementData.scaleX = elementValue.getFloat("scaleX");
        elementData.scaleY = elementValue.getFloat("scaleY");
        // Unlike the binary format, JSON rotation and clip values are read as floats, so fractions
        // are kept.
        elementData.rotation = elementValue.getFloat("rotation");
        elementData.transMode = (byte)elementValue.getByte("transMode");
        elementData.argb = elementValue.getInt("argb");
        //元素动画指令
        elementData.script = GTools.jsonValueToStringArray(elementValue.get("script"));

        // For images, a flipped element's rotation and origin are mirrored. Example: transMode 1,
        // rotation 30, w 40, originX 10 gives rotation 330 and originX 30; transMode 2 mirrors
        // originY against h instead.
        if (elementData.res_type == RES_TYEP_IMAGE)
        {
            //1: 水平翻转, 2: 垂直翻转
            switch (elementData.transMode)
            {
                case 1:
                    elementData.rotation = 360-elementData.rotation;
                    elementData.originX = elementData.w-elementData.originX;
                    break;
                case 2:
                    elementData.rotation = 360-elementData.rotation;
                    elementData.originY = elementData.h-elementData.originY;
                    break;
            }
            // A rotation of 0 mirrored to 360 is folded back to 0; other values, such as 330
            // above, are kept.
            if (elementData.rotation == 360) {
                elementData.rotation = 0;
            }
        }

        return elementData;
    }

    public static void setAnimationInitParser(GAnimationScriptParser parser){
        initParser = parser;
    }

    public static void setFrameParser(GAnimationScriptParser parser){
        frameParser = parser;
    }

    /**
     * Returns null for a null or empty script. Otherwise each line is split by
     * GActionScript.spliteOrder and lines that split to null are dropped, so the result can be an
     * empty array rather than null.
     */
    private static String[][] toOrders(String[] script) {
        if(script == null || script.length == 0) {
            return null;
        }
        Array<String[]> arr = new Array<String[]>();
        for(int i = 0; i < script.length; i++) {
            String[] ss = GActionScript.spliteOrder(script[i]);
            if(ss != null) {
                arr.add(ss);
            }
        }
        return arr.toArray(String[].class);
    }

    public static void unload(String theme) {
        //删除模版数据
        Iterator<String> ita = sampleTable.keys().iterator();
        while(ita.hasNext()) {
            String key = ita.next();
            // The package is the text before the first @. A key without @ cannot come from
            // createAnimationKey and is left alone.
            int i = key.indexOf("@");
            if(i >= 0) {
                String packageName = key.substring(0, i);
                if (packageName.equals(theme)) {
                    // Removal goes through the iterator, which is what allows entries to be
                    // dropped while the map is being walked.
                    ita.remove();
                }
            }
        }
        //删除资源
        Array<String> arr = getResTable(theme);
        if(arr != null) {
            Iterator<String> itb = arr.iterator();
            while(itb.hasNext()) {
                // Each recorded resource name is unloaded as a texture atlas with ".pack"
                // appended. Lists created by the loaders are empty unless other code adds names to
                // the array returned by getResTable.
                String path = itb.next() + ".pack";

                GAssetsManager.unloadTextureAtlas(path);
            }
            // The theme entry is removed only if it existed, so unloading an unknown theme only
            // scans the templates.
            animationResTable.remove(theme);
        }
    }
    //---------------------------------------------------------------------------------------------------------------
    //【嵌套】
    //---------------------------------------------------------------------------------------------------------------
    static class GAnimationSample {
        String packageName;
        String name;
        float originX, originY;
        float width, height;
        String[][] initScript;
        GFrameData[] frameDatas;
        GElementData[][] elementDatas;

        public GAnimationSample(String packageName, String name, float originX, float originY, float width, float height, String[][] initScript, GFrameData[] frames, GElementData[][] elementDatas){
            this.packageName = packageName;
            this.name = name;
            this.originX = originX;
            this.originY = originY;
            this.width = width;
            this.height = height;
            this.initScript = initScript;
            this.frameDatas = frames;
            this.elementDatas = elementDatas;
        }
    }

    /**
     * delay is how many sequence slots this key frame spans in GAnimationPlayer, negative to mark
     * the slots negative. script holds toOrders output or null.
     */
    static class GFrameData {
        public int delay;
        public String[][] script;

        public GFrameData(int delay, String[][] script){
            this.delay = delay;
            this.script = script;
        }
    }

    //每个关键帧中的所有元素数据，定义另外一个类进行存储
    static class GElementData {
        public String res_dir;
        public String res_name;
        public int res_type;

        public int curFrame;
        public byte transMode;
        public String[] script;
        public String name;
        public float originX, originY;
        public float x, y;
        public float w, h;
        public float scaleX, scaleY;
        public float rotation;
        public int argb;

        /**
         * Copies every field. The script array is shared by reference, not duplicated. A null
         * argument leaves all fields at their defaults (null, 0 or 0f).
         */
        public GElementData(GElementData element){
            if(element != null){
                res_dir = element.res_dir;
                res_name = element.res_name;
                res_type = element.res_type;
                curFrame = element.curFrame;
                transMode = element.transMode;
                script = element.script;
                name = element.name;
                originX = element.originX;
                originY = element.originY;
                x = element.x;
                y = element.y;
                w = element.w;
                h = element.h;
                scaleX = element.scaleX;
                scaleY = element.scaleY;
                rotation = element.rotation;
                argb = element.argb;
            }
        }
    }
}
