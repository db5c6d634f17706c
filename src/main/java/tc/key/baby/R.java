package tc.key.baby;

public final class R {
    public static final class array {
        public static final int min=0x7f060000;
        public static final int sec=0x7f060001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int after=0x7f020000;
        public static final int background=0x7f020001;
        public static final int before=0x7f020002;
        public static final int cg=0x7f020003;
        public static final int cg_off=0x7f020004;
        public static final int cg_on=0x7f020005;
        public static final int cleaner=0x7f020006;
        public static final int custom=0x7f020007;
        public static final int del=0x7f020008;
        public static final int drier=0x7f020009;
        public static final int facebook=0x7f02000a;
        public static final int frame=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int l_off=0x7f02000d;
        public static final int l_on=0x7f02000e;
        public static final int lp_off=0x7f02000f;
        public static final int lp_on=0x7f020010;
        public static final int noodle=0x7f020011;
        public static final int plastic_bag=0x7f020012;
        public static final int play_off=0x7f020013;
        public static final int play_on=0x7f020014;
        public static final int r_off=0x7f020015;
        public static final int r_on=0x7f020016;
        public static final int rec1=0x7f020017;
        public static final int rec2=0x7f020018;
        public static final int repeat=0x7f020019;
        public static final int start=0x7f02001a;
        public static final int stop=0x7f02001b;
        public static final int stop_off=0x7f02001c;
        public static final int stop_on=0x7f02001d;
        public static final int titlelogo=0x7f02001e;
        public static final int tv=0x7f02001f;
        public static final int twitter=0x7f020020;
        public static final int water=0x7f020021;
    }
    public static final class id {
        public static final int After=0x7f070008;
        public static final int Before=0x7f070007;
        public static final int Index=0x7f070006;
        public static final int Looptime=0x7f070012;
        public static final int TextView01=0x7f07000e;
        public static final int TextView02=0x7f07000f;
        public static final int TextView03=0x7f070010;
        public static final int TextView04=0x7f07000c;
        public static final int TimeHour=0x7f070016;
        public static final int TimeMin=0x7f070017;
        public static final int Title=0x7f070001;
        public static final int Titles=0x7f070002;
        public static final int adView=0x7f070014;
        public static final int back=0x7f070015;
        public static final int backIndex=0x7f070005;
        public static final int btn=0x7f07000d;
        public static final int del=0x7f07000a;
        public static final int facebook=0x7f070004;
        public static final int rec=0x7f070009;
        public static final int recprogress=0x7f07000b;
        public static final int stop=0x7f070011;
        public static final int timeinfo=0x7f070013;
        public static final int twitter=0x7f070003;
        public static final int widget0=0x7f070000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int time=0x7f030001;
        public static final int times=0x7f030002;
    }
    public static final class raw {
        public static final int cleaner=0x7f040000;
        public static final int custom=0x7f040001;
        public static final int drier=0x7f040002;
        public static final int noodle=0x7f040003;
        public static final int plastic_bag=0x7f040004;
        public static final int tv=0x7f040005;
        public static final int water=0x7f040006;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int delmsg=0x7f050006;
        public static final int extmsg=0x7f050007;
        public static final int looptime=0x7f050003;
        public static final int playtime=0x7f050004;
        public static final int sdmsg=0x7f050008;
        public static final int spinnermin=0x7f050001;
        public static final int spinnersec=0x7f050002;
        public static final int titlelog=0x7f050005;
    }
}
