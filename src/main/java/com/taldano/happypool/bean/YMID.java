/*
 * Defines a flat set of string constants with no methods and no state. Each constant's value is
 * exactly its own identifier, so callers can use a compile-checked name in place of a bare string
 * literal. Every value has the same shape: "btn_" followed by four digits.
 */
package com.taldano.happypool.bean;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers below change
 * nothing. A class that implements YMID can use the names unqualified, and any other class writes
 * YMID.btn_1004. These are compile-time constant Strings, so javac copies their values into each
 * class that uses them. A changed value only reaches those classes after they are recompiled.
 */
public interface YMID {
    /**
     * Every entry keeps one rule: the value equals the field name. Field names must be unique, so
     * the values are unique too, and each value maps back to exactly one constant. Constants of
     * this kind are interned, so == works between two of them. A string read or built at run time
     * must be compared with equals.
     */
    public final static String btn_1004 = "btn_1004";
    public final static String btn_1010 = "btn_1010";
    public final static String btn_1011 = "btn_1011";
    public final static String btn_1013 = "btn_1013";
    public final static String btn_1014 = "btn_1014";
    public final static String btn_1015 = "btn_1015";
    public final static String btn_1016 = "btn_1016";
    public final static String btn_1020 = "btn_1020";
    public final static String btn_1021 = "btn_1021";
    public final static String btn_1022 = "btn_1022";
    public final static String btn_1025 = "btn_1025";
    public final static String btn_1026 = "btn_1026";
    public final static String btn_1027 = "btn_1027";
    public final static String btn_1028 = "btn_1028";
    public final static String btn_1029 = "btn_1029";
    public final static String btn_1030 = "btn_1030";
    public final static String btn_1031 = "btn_1031";
    public final static String btn_1032 = "btn_1032";
    public final static String btn_1033 = "btn_1033";
    public final static String btn_1034 = "btn_1034";
    public final static String btn_1037 = "btn_1037";
    public final static String btn_1038 = "btn_1038";
    public final static String btn_1039 = "btn_1039";
    public final static String btn_1040 = "btn_1040";
    public final static String btn_1041 = "btn_1041";
    public final static String btn_1042 = "btn_1042";
    public final static String btn_1043 = "btn_1043";
    public final static String btn_1044 = "btn_1044";
    public final static String btn_1045 = "btn_1045";
    public final static String btn_1046 = "btn_1046";
    public final static String btn_1047 = "btn_1047";
    public final static String btn_1048 = "btn_1048";
    public final static String btn_1049 = "btn_1049";
    public final static String btn_1050 = "btn_1050";
    public final static String btn_1051 = "btn_1051";
    public final static String btn_1052 = "btn_1052";
    public final static String btn_1053 = "btn_1053";
    public final static String btn_1054 = "btn_1054";
    public final static String btn_1055 = "btn_1055";
    public final static String btn_1056 = "btn_1056";
    public final static String btn_1057 = "btn_1057";
    public final static String btn_1058 = "btn_1058";
    public final static String btn_1059 = "btn_1059";
    public final static String btn_1060 = "btn_1060";
    public final static String btn_1061 = "btn_1061";
    public final static String btn_1062 = "btn_1062";
    public final static String btn_1063 = "btn_1063";
    public final static String btn_1064 = "btn_1064";
    public final static String btn_1065 = "btn_1065";
    public final static String btn_1066 = "btn_1066";
    public final static String btn_1067 = "btn_1067";
    public final static String btn_1068 = "btn_1068";
    public final static String btn_1069 = "btn_1069";
    public final static String btn_1070 = "btn_1070";
    public final static String btn_1071 = "btn_1071";
    public final static String btn_1072 = "btn_1072";
    public final static String btn_1073 = "btn_1073";
    public final static String btn_1074 = "btn_1074";

    /**
     * The four-digit suffixes rise in order but are not contiguous; for example, 1107 is followed
     * by 1110. A new entry should keep the value identical to its name, so the one-to-one mapping
     * above still holds.
     */
    public final static String btn_1075 = "btn_1075";
    public final static String btn_1076 = "btn_1076";
    public final static String btn_1077 = "btn_1077";
    public final static String btn_1078 = "btn_1078";
    public final static String btn_1079 = "btn_1079";
    public final static String btn_1080 = "btn_1080";
    public final static String btn_1081 = "btn_1081";
    public final static String btn_1082 = "btn_1082";
    public final static String btn_1083 = "btn_1083";
    public final static String btn_1084 = "btn_1084";
    public final static String btn_1085 = "btn_1085";
    public final static String btn_1086 = "btn_1086";
    public final static String btn_1087 = "btn_1087";
    public final static String btn_1088 = "btn_1088";
    public final static String btn_1089 = "btn_1089";
    public final static String btn_1090 = "btn_1090";
    public final static String btn_1091 = "btn_1091";
    public final static String btn_1092 = "btn_1092";
    public final static String btn_1093 = "btn_1093";
    public final static String btn_1094 = "btn_1094";
    public final static String btn_1095 = "btn_1095";
    public final static String btn_1096 = "btn_1096";
    public final static String btn_1097 = "btn_1097";
    public final static String btn_1098 = "btn_1098";
    public final static String btn_1099 = "btn_1099";
    public final static String btn_1100 = "btn_1100";
    public final static String btn_1101 = "btn_1101";
    public final static String btn_1102 = "btn_1102";
    public final static String btn_1103 = "btn_1103";
    public final static String btn_1104 = "btn_1104";
    public final static String btn_1105 = "btn_1105";
    public final static String btn_1106 = "btn_1106";
    public final static String btn_1107 = "btn_1107";
    public final static String btn_1110 = "btn_1110";
    public final static String btn_1111 = "btn_1111";
    public final static String btn_1112 = "btn_1112";
    public final static String btn_1113 = "btn_1113";
    public final static String btn_1114 = "btn_1114";
    public final static String btn_1115 = "btn_1115";
    public final static String btn_1116 = "btn_1116";
    public final static String btn_1117 = "btn_1117";
    public final static String btn_1118 = "btn_1118";
    public final static String btn_1119 = "btn_1119";
    public final static String btn_1120 = "btn_1120";
    public final static String btn_1121 = "btn_1121";
    public final static String btn_1122 = "btn_1122";
    public final static String btn_1123 = "btn_1123";
    public final static String btn_1124 = "btn_1124";
    public final static String btn_1125 = "btn_1125";
    public final static String btn_1126 = "btn_1126";
    public final static String btn_1127 = "btn_1127";
    public final static String btn_1130 = "btn_1130";
    public final static String btn_1131 = "btn_1131";
    public final static String btn_1132 = "btn_1132";
    public final static String btn_1133 = "btn_1133";
    public final static String btn_1134 = "btn_1134";
    public final static String btn_1135 = "btn_1135";
    public final static String btn_1136 = "btn_1136";

    /**
     * The suffixes jump here from 1136 to 1146. Code that needs a given key must refer to the
     * exact constant and not compute names from a numeric range.
     */
    public final static String btn_1146 = "btn_1146";
    public final static String btn_1147 = "btn_1147";
    public final static String btn_1148 = "btn_1148";
    public final static String btn_1149 = "btn_1149";
    public final static String btn_1150 = "btn_1150";
    public final static String btn_1151 = "btn_1151";
    public final static String btn_1152 = "btn_1152";
    public final static String btn_1153 = "btn_1153";
    public final static String btn_1154 = "btn_1154";
    public final static String btn_1155 = "btn_1155";
    public final static String btn_1156 = "btn_1156";
    public final static String btn_1157 = "btn_1157";
    public final static String btn_1158 = "btn_1158";
    public final static String btn_1159 = "btn_1159";
    public final static String btn_1160 = "btn_1160";
    public final static String btn_1161 = "btn_1161";
    public final static String btn_1162 = "btn_1162";
    public final static String btn_1163 = "btn_1163";
    public final static String btn_1164 = "btn_1164";
    public final static String btn_1165 = "btn_1165";
    public final static String btn_1166 = "btn_1166";
    public final static String btn_1167 = "btn_1167";
    public final static String btn_1168 = "btn_1168";
    public final static String btn_1169 = "btn_1169";
    public final static String btn_1170 = "btn_1170";
    public final static String btn_1171 = "btn_1171";
    public final static String btn_1172 = "btn_1172";
    public final static String btn_1173 = "btn_1173";
    public final static String btn_1174 = "btn_1174";
    public final static String btn_1175 = "btn_1175";
    public final static String btn_1176 = "btn_1176";
    public final static String btn_1177 = "btn_1177";
    public final static String btn_1178 = "btn_1178";
    public final static String btn_1179 = "btn_1179";
    public final static String btn_1180 = "btn_1180";
    public final static String btn_1181 = "btn_1181";
    public final static String btn_1182 = "btn_1182";
    public final static String btn_1183 = "btn_1183";
    public final static String btn_1184 = "btn_1184";
    public final static String btn_1185 = "btn_1185";
    public final static String btn_1186 = "btn_1186";
    public final static String btn_1187 = "btn_1187";
    public final static String btn_1188 = "btn_1188";
    public final static String btn_1189 = "btn_1189";
    public final static String btn_1190 = "btn_1190";
    public final static String btn_1191 = "btn_1191";
    public final static String btn_1192 = "btn_1192";
    public final static String btn_1193 = "btn_1193";
    public final static String btn_1194 = "btn_1194";
    public final static String btn_1195 = "btn_1195";
    public final static String btn_1196 = "btn_1196";
    public final static String btn_1197 = "btn_1197";
    public final static String btn_1198 = "btn_1198";
    public final static String btn_1199 = "btn_1199";
    public final static String btn_1200 = "btn_1200";
    public final static String btn_1201 = "btn_1201";
    public final static String btn_1202 = "btn_1202";
    public final static String btn_1203 = "btn_1203";
    public final static String btn_1204 = "btn_1204";
    public final static String btn_1205 = "btn_1205";
    public final static String btn_1206 = "btn_1206";
    public final static String btn_1207 = "btn_1207";
    public final static String btn_1208 = "btn_1208";
    public final static String btn_1209 = "btn_1209";
    public final static String btn_1210 = "btn_1210";
    public final static String btn_1211 = "btn_1211";
    public final static String btn_1212 = "btn_1212";
    public final static String btn_1213 = "btn_1213";
    public final static String btn_1214 = "btn_1214";
    public final static String btn_1215 = "btn_1215";
    public final static String btn_1216 = "btn_1216";
    public final static String btn_1217 = "btn_1217";
    public final static String btn_1218 = "btn_1218";
    public final static String btn_1219 = "btn_1219";
    public final static String btn_1220 = "btn_1220";
    public final static String btn_1221 = "btn_1221";
    public final static String btn_1222 = "btn_1222";
    public final static String btn_1223 = "btn_1223";
    public final static String btn_1224 = "btn_1224";
    public final static String btn_1225 = "btn_1225";
    public final static String btn_1226 = "btn_1226";
    public final static String btn_1227 = "btn_1227";
    public final static String btn_1228 = "btn_1228";
    public final static String btn_1229 = "btn_1229";
    public final static String btn_1230 = "btn_1230";
    public final static String btn_1231 = "btn_1231";
    public final static String btn_1232 = "btn_1232";
    public final static String btn_1233 = "btn_1233";
    public final static String btn_1234 = "btn_1234";
    public final static String btn_1235 = "btn_1235";
    public final static String btn_1236 = "btn_1236";
    public final static String btn_1237 = "btn_1237";
    public final static String btn_1238 = "btn_1238";
    public final static String btn_1239 = "btn_1239";
    public final static String btn_1240 = "btn_1240";
    /**
     * Last entry in the set. Because values mirror names, a rename must change both sides
     * together, or the constant will stop matching strings that were written with the old value.
     */
    public final static String btn_1241 = "btn_1241";

}
